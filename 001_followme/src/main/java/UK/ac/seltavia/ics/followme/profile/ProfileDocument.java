/*
 * Holds a profile parsed from XML and exposes its ID, ADR, TEL, EMAIL, ORG and KEY child elements
 * by index, and its root attributes as strings. The constructor loads the DOM, builds one
 * tag-filtered iterator per element kind over the root, and copies the root attributes into
 * fields. Element setters edit the DOM at once through setElement. Property setters only change
 * the fields, which reach the root attributes when toString calls setProperties just before
 * pretty-printing the document.
 */
package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.mission.MissionElementIface;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;
import UK.ac.seltavia.ics.followme.util.dom.ElementIterator;
import UK.ac.seltavia.ics.followme.util.dom.FilteredElementIterator;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;
import com.ms.xml.util.Name;
import com.ms.xml.util.XMLOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ProfileDocument implements ProfileInterface {
	// INSTANCE VARIABLES
	protected Document document;		// Profile document object
	/**
	 * Each iterator is built once over the root for a single tag; every index lookup, length count
	 * and setElement call for that tag goes through it.
	 */
	private FilteredElementIterator idIterator;
	private FilteredElementIterator adrIterator;
	private FilteredElementIterator telIterator;
	private FilteredElementIterator emailIterator;
	private FilteredElementIterator orgIterator;
	private FilteredElementIterator keyIterator;
	
	// PROFILE PROPERTIES
	protected String profileRevision;
	/**
	 * These fields are copies of root attributes: changing them leaves the DOM untouched until
	 * toString writes them back.
	 */
	protected String profileVersion;
	protected String userLanguage;
	protected String uniqueID;
	protected String userURL;
	protected String applicationCategory;
	protected String profileClass;
	protected String productID;

	/**
	 * The document must be loaded first, because the iterators and getProperties both read its
	 * root.
	 */
	public ProfileDocument(String source) throws ParseException {
		if (Debug.enabled) Debug.trace(this, "Instantiating Profile");
		document = DOMUtil.load(source);
		Element root = document.getRoot();
		idIterator = new FilteredElementIterator(root, Name.create("ID"), 0);
		adrIterator = new FilteredElementIterator(root, Name.create("ADR"), 0);
		telIterator = new FilteredElementIterator(root, Name.create(Tel.TAG), 0);
		emailIterator = new FilteredElementIterator(root, Name.create("EMAIL"), 0);
		orgIterator = new FilteredElementIterator(root, Name.create("ORG"), 0);
		keyIterator = new FilteredElementIterator(root, Name.create("KEY"), 0);
		// Fills the property fields from the freshly loaded root, so the getters work before any
		// setter is called.
		getProperties();
	}

	/**
	 * This will construct a profile from its XML source.
	 * The mission element is currently not used.
	 * @param missionElement Context
	 * @param source Profile XML data.
	 */
	public ProfileDocument(MissionElementIface missionElement, String source) throws ParseException {
		this(source);
	}
	
	/**
	 * Returns the pretty-printed XML, or null if saving throws IOException.
	 */
	public String toString() {
		// Update the DOM with any properties that have been modified...
		setProperties();
		
		// setProperties runs first so that edits made through the property setters appear in the
		// output.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		XMLOutputStream xos = new XMLOutputStream(baos);
		String output = null;
		
	    document.setOutputStyle(XMLOutputStream.PRETTY);
	  	try {
	  		if (document != null) {
				document.save(xos);
				// Flushing pushes buffered XML into baos before its bytes are turned into a
				// string.
				xos.flush();
				output = baos.toString();
			}
	  	} catch (IOException e) {
			// FIXME: Log this!!!!!
			System.out.println("IOException for " + e);
	  	} finally {
			try {
				// The finally block closes the stream whether or not saving succeeded.
				if (xos != null) xos.close();
			} catch (IOException e) {
				// FIXME: Log this!!!!!
				System.out.println("IOException for " + e);
			}
	  	}
		return output;
	}
	
	// ID ACCESS METHODS
	public void set_id(IDInterface _id) {
		// The cast means only ID instances are accepted; any other IDInterface implementation
		// throws ClassCastException.
		if (_id == null) throw new NullPointerException("Attempt to set null Profile ID");
		Element element = ((ID)_id).toElement(document);
		Element item = idIterator.toFirst();
		Element parent = item.getParent();
		// The new element is inserted beside the current first ID element, and then the old one is
		// removed, so the replacement keeps that place among the root's children.
		parent.addChild(element, item);
		parent.removeChild(item);
	}
	public IDInterface get_id() {
		// Only the first ID element is used; the toFirst result is passed to ID unchecked.
		Element element = idIterator.toFirst();
		return new ID(element);
	}

	// ADR ACCESS METHODS
	public void set_adr(AdrInterface _adr, int pos) {
		// A null address deletes the ADR element at pos instead of replacing it.
		if (_adr == null) {
			setElement(adrIterator, null, pos);
		} else {
			Element element = ((Adr)_adr).toElement(document);
			setElement(adrIterator, element, pos);
		}
	}
	public AdrInterface get_adr(int pos) {
		// toNth gives null for an index with no element, which is reported as
		// IndexOutOfBoundsException.
		Element element = adrIterator.toNth(pos);
		if (element == null) throw new IndexOutOfBoundsException("Illegal index");
		return new Adr(element);
	}
	// Return the number of addresses in the Profile.
	public int length_adr() {
		// Counts only ADR elements as seen by adrIterator.
		return adrIterator.getLength();
	}

	// TEL ACCESS METHODS
	public void set_tel(TelInterface _tel, int pos) {
		// As with addresses, null removes the TEL element at pos and a Tel is converted into a DOM
		// element owned by this document.
		if (_tel == null) {
			setElement(telIterator, null, pos);
		} else {
			Element element = ((Tel)_tel).toElement(document);
			setElement(telIterator, element, pos);
		}
	}
	public TelInterface get_tel(int pos) {
		// An index past the last TEL element throws rather than returning null.
		Element element = telIterator.toNth(pos);
		if (element == null) throw new IndexOutOfBoundsException("Illegal index");
		return new Tel(element);
	}
	public int length_tel() {
		return telIterator.getLength();	
	}

	// EMAIL ACCESS METHODS
	public void set_email(EmailInterface _email, int pos) {
		// Null removes the EMAIL entry at pos; otherwise the Email is cast and placed through
		// setElement.
		if (_email == null) {
			setElement(emailIterator, null, pos);
		} else {
			Element element = ((Email)_email).toElement(document);
			setElement(emailIterator, element, pos);
		}
	}
	public EmailInterface get_email(int pos) {
		Element element = emailIterator.toNth(pos);
		if (element == null) throw new IndexOutOfBoundsException("Illegal index");
		return new Email(element);
	}
	public int length_email() {
		return emailIterator.getLength();	
	}

	// ORG ACCESS METHODS
	public void set_org(OrgInterface _org, int pos) {
		// Null removes the ORG entry at pos; otherwise the Org is cast and placed through
		// setElement.
		if (_org == null) {
			setElement(orgIterator, null, pos);
		} else {
			Element element = ((Org)_org).toElement(document);
			setElement(orgIterator, element, pos);
		}
	}
	public OrgInterface get_org(int pos) {
		Element element = orgIterator.toNth(pos);
		if (element == null) throw new IndexOutOfBoundsException("Illegal index");
		return new Org(element);
	}
	public int length_org() {
		return orgIterator.getLength();	
	}

	// KEY ACCESS METHODS
	public void set_key(KeyInterface _key, int pos) {
		// Null removes the KEY entry at pos; otherwise the Key is cast and placed through
		// setElement.
		if (_key == null) {
			setElement(keyIterator, null, pos);
		} else {
			Element element = ((Key)_key).toElement(document);
			setElement(keyIterator, element, pos);
		}
	}
	public KeyInterface get_key(int pos) {
		Element element = keyIterator.toNth(pos);
		if (element == null) throw new IndexOutOfBoundsException("Illegal index");
		return new Key(element);
	}
	public int length_key() {
		return keyIterator.getLength();	
	}

	// PROFILE PROPERTY ACCESS METHODS
	public void set_revision(String revision) {
		// Setters store the value without checks; a null or empty string later removes the
		// attribute (see update).
		profileRevision = revision;
	}
	public void set_version(String version) {
		profileVersion = version;
	}
	public void set_language(String language) {
		userLanguage = language;
	}
	public void set_uid(String uid) {
		uniqueID = uid;
	}
	public void set_url(String URL) {
		userURL = URL;
	}
	public void set_categories(String categories) {
		applicationCategory = categories;
	}
	public void set_class(String clas) {
		profileClass = clas;
	}
	public void set_prodID(String prodid) {
		productID = prodid;
	}
	public String get_revision() {
		return profileRevision;
	}
	public String get_version() {
		return profileVersion;
	}
	public String get_language() {
		return userLanguage;
	}
	public String get_uid() {
		return uniqueID;
	}
	public String get_url() {
		return userURL;
	}
	public String get_categories() {
		return applicationCategory;
	}
	public String get_class() {
		return profileClass;
	}
	public String get_prodID() {
		return productID;
	}
	
	// PRIVATE METHODS
	private void getProperties() {
		// Each attribute is read as an Object and cast to String; a missing attribute leaves its
		// field null.
		Element root = document.getRoot();
		profileRevision = (String)root.getAttribute("REV");
		profileVersion = (String)root.getAttribute("VERSION");
		userLanguage = (String)root.getAttribute("LANGUAGE");
		uniqueID = (String)root.getAttribute("UID");
		userURL = (String)root.getAttribute("URL");
		applicationCategory = (String)root.getAttribute("CATEGORIES");
		Object value = root.getAttribute("CLASS");
		// CLASS is normalised: only the exact value "PRIVATE" is kept. A missing attribute or any
		// other value, for example "private", becomes "PUBLIC".
		if (value != null && value.toString().equals("PRIVATE")) {
			profileClass = "PRIVATE";
		} else {
			profileClass = "PUBLIC";		// Indicates default has been supplied...
		}
		productID = (String)root.getAttribute("PRODID");	
	}
	private void setProperties() {
		Element root = document.getRoot();
		update(root, profileRevision, "REV");
		update(root, profileVersion, "VERSION");
		update(root, userLanguage, "LANGUAGE");
		update(root, uniqueID, "UID");
		update(root, userURL, "URL");
		update(root, applicationCategory, "CATEGORIES");
		// Unlike the other attributes, CLASS is always written. Any field value other than
		// "PRIVATE", including null, is saved as "PUBLIC".
		if (profileClass != null && profileClass.equals("PRIVATE")) {
			update(root, "PRIVATE", "CLASS");
		} else {
			update(root, "PUBLIC", "CLASS");
		}
		update(root, productID, "PRODID");
	}
	
	private void update(Element element, String value, String name) {
		// Null and empty values both delete the attribute, so set_url("") removes URL from the
		// output instead of writing an empty value.
		if (value == null || value.length() == 0) {
			element.removeAttribute(name);
		} else {
			element.setAttribute(name, value);
		}
	}

	// Update the document with the element passed in. If the element is null remove the selected element.
	private void setElement(ElementIterator iterator, Element element, int ntoset) {
		// There are three cases. Null removes the element at ntoset, or does nothing if no element
		// is there. An existing element is replaced in place. Otherwise the new element is
		// appended after the last element of that tag. For example, with two TEL elements and
		// ntoset 5, toNth returns null and the new TEL is placed after the second one, so it
		// becomes index 2, not 5.
		Element item = iterator.toNth(ntoset);
		if (element == null) {
			// Remove the selected element
			if (item != null) {
				Element parent = item.getParent();
				parent.removeChild(item);
			}
		} else {	
			// set the specified element
			if (item == null) {
				Element last = iterator.toLast();
				if (last == null) {
					Element root = document.getRoot();
					// When no element of this tag exists yet, the new one is added directly to the
					// root with a null reference element.
					root.addChild(element, null);
				} else {
					Element parent = last.getParent();
					parent.addChild(element, last);
				}
			} else {
				Element parent = item.getParent();
				parent.addChild(element, item);
				parent.removeChild(item);
			}
		}
	}
}
