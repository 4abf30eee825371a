/*
 * Base for XML-backed objects. It owns the DOM document and caches the root's REV, VERSION,
 * LANGUAGE, CLASS and PRODID attributes in fields. Subclasses implement init to build their view
 * after each new document and extend getProperties and setProperties, which copy attributes into
 * the fields and back. Setters change only fields, so setProperties must run before serialising if
 * they are to appear. suspend and resume swap the live DOM for its XML text and back.
 */
package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.mission.Moveable;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;

public
abstract
class
  XMLObjectCore
  implements
    Moveable, java.io.Serializable
{

  /**
   * Transient and set to null by suspend; methods that read it need resume to have run first.
   */
  protected transient Document document = null;

  /** The XML data (our serialised Document object) kept while the
  object is suspended. */

  public  String storedXMLText = null;

  protected transient String objectRevision;
  protected transient String objectVersion;
  protected transient String userLanguage;
  protected transient String objectVisibility;
  protected transient String productID;

  /** Attribute name for document revision */

  protected final static String REVISION = "REV";

  /** Attribute name for document version */

  protected final static String VERSION = "VERSION";

  /** Attribute name for document language */

  protected final static String LANGUAGE = "LANGUAGE";

  /** Attribute name for document visibility class */

  protected final static String VISIBILITY = "CLASS";

  /** Attribute name for Description PRODID

  This attribute identifies the product that created the the Description. */

  protected final static String PRODID = "PRODID";


  protected XMLObjectCore () {
    super();

    if (Debug.enabled) {
      Debug.trace(this, "Instantiating (empty) XMLObjectCore");
    }

    // An empty Document with no root; a subclass must attach one before init or getProperties
    // runs, since both call getRoot.
    document = new Document();
  }


  protected XMLObjectCore (String s) throws ParseException {
    super();

    if (Debug.enabled) {
      Debug.trace(this, "Instantiating XMLObjectCore");
    }

    document = DOMUtil.load(s);

    // Calls the subclass override before the subclass constructor body runs, so init may rely only
    // on what this constructor has set.
    init();
  }

  protected abstract void init ();

  /** Return the Description XML document as a String.
      @return the serialised XML Description string (possibly huge). */

  public String toString () {

    // Serialises the DOM as it stands; ProfileImpl overrides this to call setProperties first.
    return DOMUtil.toString(document);
  }

  /** Returns the Description revision or null if not defined. */

  public String get_revision () { return objectRevision; }

  /** Sets the Description revision to the specified string. */

  public void set_revision (String s) { objectRevision = s; }

  /** Returns the Description version or null if not defined. */

  public String get_version () { return objectVersion; }

  /** Sets the Description version to the specified string. */

  public void set_version (String s) { objectVersion = s; }

  /** Returns the Description language, or null if not defined. */

  public String get_language () { return userLanguage; }

  /** Sets the Description language to the specified string. */

  public void set_language (String s) { userLanguage = s; }

  /** Returns the Description CLASS, either PUBLIC or PRIVATE. */

  public String get_class () { return objectVisibility; }

  /** Sets the Description CLASS, either PUBLIC or PRIVATE. */

  public void set_class (String s) {
    // Only the exact string PRIVATE is kept; any other value, such as private in lower case,
    // becomes PUBLIC, and a null argument throws NullPointerException from equals.
    if (s.equals("PRIVATE")) {
      objectVisibility = s;

    } else {
      objectVisibility = "PUBLIC";
    }
  }

  /** Returns the Description PRODID, or null if not defined. */

  public String get_prodID () { return productID; }

  /** Sets the Description PRODID to the specified string. */

  public void set_prodID (String s) {
    productID = s;
  }

  /** Get generic object properties from DOM. */

  protected void getProperties () {

    Element root = document.getRoot();

    /* document REVISION may exist... */

    objectRevision = (String) root.getAttribute(REVISION);

    /* document VERSION may exist... */

    objectVersion = (String) root.getAttribute(VERSION);

    /* document LANGUAGE may exist... */

    userLanguage = (String) root.getAttribute(LANGUAGE);

    Object  val;

    /* document visibility class is always available as PUBLIC or PRIVATE */

    val = root.getAttribute(VISIBILITY);

    // A missing attribute or anything but PRIVATE maps to PUBLIC, so get_class returns non-null
    // once this has run.
    if (val != null && val.toString().equals("PRIVATE")) {
      objectVisibility = "PRIVATE";

    } else {
      objectVisibility = "PUBLIC";
    }

    /* document productID may exist... */

    productID = (String) root.getAttribute(PRODID);
  }

  /** Set generic object properties into DOM. */

  protected void setProperties () {

    Element root = document.getRoot();

    /* document REVISION may exist... */

    DOMUtil.updateAttribute(root, objectRevision, REVISION);

    /* document VERSION may exist... */

    DOMUtil.updateAttribute(root, objectVersion, VERSION);

    /* document LANGUAGE may exist... */

    DOMUtil.updateAttribute(root, userLanguage, LANGUAGE);

    /* document visibility class is always available as PUBLIC or PRIVATE */

    if (objectVisibility != null && objectVisibility.equals("PRIVATE")) {
      DOMUtil.updateAttribute(root, "PRIVATE", VISIBILITY);

    } else {
      DOMUtil.updateAttribute(root, "PUBLIC", VISIBILITY);
    }

    /* document productID may exist... */

    DOMUtil.updateAttribute(root, productID, PRODID);
  }

  public void start () {

  }

  public void stop () {

  }

  public void suspend () {
    // setProperties runs first, so field values set since the last setProperties are in the
    // text that resume's init reloads the fields from.
    setProperties();
    storedXMLText = DOMUtil.toString(document);
    document = null;
  }

  public void resume () {
    try {
      document = DOMUtil.load(storedXMLText);

    } catch (ParseException e) {
      // Parse exception? Should never happen
    }

    // Rebuilds subclass state over the reparsed document and, through getProperties, refreshes the
    // cached fields.
    init();
  }

  public boolean isFinished () {

    return true;
  }

  /** Serialised as its XML text, as suspend keeps it... */
  private void writeObject (java.io.ObjectOutputStream out) throws java.io.IOException {
    if (document != null) { setProperties(); storedXMLText = DOMUtil.toString(document); }
    out.defaultWriteObject();
  }

  /** ...and read back into a live document, as resume does. */
  protected Object readResolve () {
    if (document == null && storedXMLText != null) resume();
    return this;
  }


}
