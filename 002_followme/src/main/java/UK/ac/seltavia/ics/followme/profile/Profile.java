/*
 * Extends ROProfile with ways to change a profile: load fills it from a named resource and throws
 * ParseException on failure, and the setters replace its parts. ID and the string fields take a
 * single value, while ADR, TEL, EMAIL, ORG and KEY each take an int position along with the
 * object.
 */
package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.util.dom.ParseException;

/**
 * This is an extension of ROProfile, adding methods to set the data fields
 * in internal object format.
 */

public interface Profile extends ROProfile
{
	/**
	 * Load from a resource tree
	 *
	 * @param resource The resource to load from
	 * @throws ParseException Thrown if there's an error loading the file
	 */
	public void load( String resource ) throws ParseException;

	// Mutators
	public void set_id(ID id);
	/**
	 * The position argument comes with each repeatable part. Its range and what happens outside
	 * that range are decided by the implementing class.
	 */
	public void set_adr(Adr adr, int position);
	public void set_tel(Tel tel, int position);
	public void set_email(Email email, int position);
	public void set_org(Org org, int position);
	public void set_key(Key key, int position);
	public void set_revision(String string);
	public void set_version(String string);
	public void set_language(String string);
	public void set_uid(String string);
	public void set_url(String string);
	public void set_categories(String string);
	public void set_class(String string);
	public void set_prodID(String pid);
}
