/*
 * Defines the operations on a profile: a single ID, indexed lists of address, telephone, email,
 * organisation and key entries, each with set, get and length, and string properties. In
 * ProfileDocument, a null entry passed to a setter removes the entry at that index.
 */
package UK.ac.seltavia.ics.followme.profile;

public interface ProfileInterface {
	// Access methods for VCARD elements

	public void set_id(IDInterface _id);
	public IDInterface get_id();

	// ADR Specific methods
	public void set_adr(AdrInterface _adr, int pos);
	public AdrInterface get_adr(int pos);
	public int length_adr();

	// TEL Specific Methods
	public void set_tel(TelInterface _tel, int pos);
	public TelInterface get_tel(int pos);
	public int length_tel();

	// EMAIL Specific methods
	public void set_email(EmailInterface _email, int pos);
	public EmailInterface get_email(int pos);
	public int length_email();

	// ORG Specific methods
	public void set_org(OrgInterface _org, int pos);
	public OrgInterface get_org(int pos);
	public int length_org();

	// KEY Specific methods
	public void set_key(KeyInterface _key, int pos);
	public KeyInterface get_key(int pos);
	public int length_key();

	// Access methods for properties
	public void set_revision(String _revision);
	public void set_version(String Version);
	public void set_language(String _language);
	public void set_uid(String _uniqueID);
	public void set_url(String _url);
	public void set_categories(String _categories);
	public void set_class(String _psclass);
	public void set_prodID(String _prodID);
	public String get_revision();
	public String get_version();
	public String get_language();
	public String get_uid();
	public String get_url();
	public String get_categories();
	public String get_class();
	public String get_prodID();
}
