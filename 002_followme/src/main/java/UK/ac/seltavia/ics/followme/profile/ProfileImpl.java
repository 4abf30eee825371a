/*
 * Gives write access to a profile on top of the read-only view. It can reload the whole DOM from
 * XML, replace the ID, set or clear the i-th ADR, TEL, EMAIL, ORG or KEY child, and change UID,
 * URL and CATEGORIES. The element setters turn each value into an element of this profile's own
 * document and edit the tree at once. The three string setters only change cached fields, which
 * reach the root's attributes when setProperties runs, as toString does before serialising.
 */
package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;

public class ProfileImpl extends ROProfileImpl implements Profile {

  /** Construct a ProfileImpl initialised from an XML string.
      @see ProfileImpl#load
      @throws ParseException if the XML file does not have the correct form. */

  public ProfileImpl (String xml) throws ParseException {
    // The superclass chain parses xml and calls init before this body runs, so the iterators and
    // cached fields are already set here.
    super(xml);

    if (Debug.enabled) {
      Debug.trace(this, "Instantiating ProfileImpl");
    }
  }

  public ProfileImpl () {
    // Builds a PROFILE root holding one empty ID element and runs init over it, so set_id has an
    // ID to replace.
    super();

    if (Debug.enabled) {
      Debug.trace(this, "Instantiating (empty) ProfileImpl");
    }
  }

  /** Sets the contents of this ProfileImpl to values obtained by parsing XML.
      This method sets the DOM to the root node of an XML document
      whose properties are obtained from the given string representing
      the XML. A fresh Iterator is set up for each property vector so we
      can subsequently access their properties more quickly.

      @throws ParseException
        Iff the XML file does not have the correct form; the profile is
        then reset to a minimal document holding an empty ID. */

  public void load (String xml) throws ParseException {
    try {
      document = DOMUtil.load(xml);

    } catch (ParseException e) {
      /* create a minimal empty document with additional empty ID */
      document = new Document();
      Element pElem = document.createElement(Element.ELEMENT, TAG);
      pElem.addChild(new ID().toElement(document), null);
      document.addChild(pElem, null);
      // The minimal document is installed before rethrowing, so a failed parse still leaves a root
      // with one ID rather than a missing or half-built tree.
      throw e;

    } finally {
      // Runs on success and failure alike, rebuilding the iterators and cached fields over
      // whichever document is now current; without it they would still refer to the replaced tree.
      init();
    }
  }

  /** Renders this ProfileImpl as an XML string.
      @return An XML string representing the properties of this ProfileImpl. */

  public String toString () {

    // Writes cached fields such as UID or revision into the root's attributes first, since the
    // inherited toString serialises the DOM alone and would miss values changed only through
    // setters.
    setProperties();

    return DOMUtil.toString(document);
  }

  /** Sets P.ID.
  @param id the identification (must not be null)
  @throws NullPointerException if the identification is null */

  public void set_id (ID id) {
    if (id == null) {
      throw new NullPointerException("Attempt to set null Profile ID");
    }

    /* we know this to be an Element since id.toElement creates it! */

    Element elem = id.toElement(document);
    // Depends on the document holding at least one ID child, which the empty constructor and a
    // failed load both ensure.
    Element child = idIterator.toFirst();
    Element parent = child.getParent();

    parent.addChild(elem, child);
    parent.removeChild(child);

    /* we replace rather than delete/add to well-define P.ID[0] */
  }

  /** Sets P.ADR[i] to the supplied address.
  @param address the address to be set (or null for none) */

  public void set_adr (Adr address, int i) {
    Element elem;

    if (address == null) { elem = null; }
    else { elem = address.toElement(document); }

    // Places elem at position i among the ADR children through the ADR iterator, and a null
    // address is passed on as null; the TEL, EMAIL, ORG and KEY setters below follow the same
    // pattern with their own iterators.
    DOMUtil.setElement(adrIterator, i, elem);
  }

  /** Sets P.TEL[i] to the supplied telephone number.
  @param tel the telephone number to be set (or null for none) */

  public void set_tel (Tel tel, int i) {
    Element elem;

    if (tel == null) { elem = null; }
    else { elem = tel.toElement(document); }

    DOMUtil.setElement(telIterator, i, elem);
  }

  /** Sets P.EMAIL[i] to the supplied email address.
  @param email the email address to be set (or null for none) */

  public void set_email (Email email, int i) {
    Element elem;

    if (email == null) { elem = null; }
    else { elem = email.toElement(document); }

    DOMUtil.setElement(emailIterator, i, elem);
  }

  /** Sets P.ORG[i] to the supplied organisational role.
  @param org the organisational role to be set (or null for none) */

  public void set_org (Org org, int i) {
    Element elem;

    if (org == null) { elem = null; }
    else { elem = org.toElement(document); }

    DOMUtil.setElement(orgIterator, i, elem);
  }

/** Sets P.KEY[i] to the supplied public key.
  @param key the public key to be set (or null for none) */

  public void set_key (Key key, int i) {
    Element elem;

    if (key == null) { elem = null; }
    else { elem = key.toElement(document); }

    DOMUtil.setElement(keyIterator, i, elem);
  }

  /** Sets P.UID to the supplied UID.
  @param uid the UID string */

  public void set_uid (String uid) {
    // Changes only the cached field; the UID attribute in the DOM follows when setProperties next
    // runs, for example from toString.
    uniqueID = uid;
  }

  /** Sets P.URL to the supplied URL.
  @param url the URL string */

  public void set_url (String url) {
    userURL = url;
  }

  /** Sets P.CATEGORY to the supplied value.
  @param category the category string */

  public void set_categories (String category) {
    applicationCategory = category;
  }

  /** Writes the P properties back into the document. */

  protected void setProperties () {
    super.setProperties();

    Element root = document.getRoot();

    DOMUtil.updateAttribute(root, uniqueID, UID);
    DOMUtil.updateAttribute(root, userURL, URL);
    DOMUtil.updateAttribute(root, applicationCategory, CATEGORY);
  }

}
