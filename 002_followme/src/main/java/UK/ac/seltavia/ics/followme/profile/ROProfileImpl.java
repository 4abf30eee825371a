/*
 * Gives read access to a profile held as a DOM whose root is a PROFILE element. init runs whenever
 * the document is replaced: it builds one filtered iterator per repeatable child kind (ID, ADR,
 * TEL, EMAIL, ORG, KEY) over the root, then caches the root's attributes. Indexed getters wrap the
 * matching child in a fresh value object, and the length getters ask the iterators. The string
 * getters return the cached fields.
 */
package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.FilteredElementIterator;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;

import com.ms.xml.om.Element;
import com.ms.xml.util.Name;

public class ROProfileImpl extends XMLObjectCore implements ROProfile {

  /**
   * One iterator per child element kind over the root, filtered by element name; being transient
   * and recreated only by init, they have to be rebuilt whenever the document object changes.
   */
  protected transient FilteredElementIterator idIterator;
  protected transient FilteredElementIterator adrIterator;
  protected transient FilteredElementIterator telIterator;
  protected transient FilteredElementIterator emailIterator;
  protected transient FilteredElementIterator orgIterator;
  protected transient FilteredElementIterator keyIterator;

  /**
   * Cached copies of the root's UID, URL and CATEGORIES attributes, filled by getProperties and
   * written back only by a subclass's setProperties.
   */
  protected transient String uniqueID;
  protected transient String userURL;
  protected transient String applicationCategory;

  /** Profile XML tag name */

  public final static String TAG = "PROFILE";

  /** Attribute name for P.UID */

  protected final static String UID = "UID";

  /** Attribute name for P.URL */

  protected final static String URL = "URL";

  /** Attribute name for P.CATEGORY */

  protected final static String CATEGORY = "CATEGORIES";

  /** Constructs an empty ROProfileImpl for extension by ProfileImpl. */

  protected ROProfileImpl () {
    super();

    if (Debug.enabled) {
      Debug.trace(this, "Instantiating (empty) ROProfileImpl");
    }

    /* create a minimal empty document with additional empty ID */

    Element pElem = document.createElement(Element.ELEMENT, TAG);
    pElem.addChild(new ID().toElement(document), null);
    document.addChild(pElem, null);

    // Runs only after the PROFILE element is attached because init reads the root; the empty ID
    // gives get_id an element to wrap.
    init();
  }

  /** Construct a ROProfileImpl initialised from an XML string.
      @throws ParseException if the XML file does not have the correct form. */

  public ROProfileImpl (String xml) throws ParseException {
    // XMLObjectCore's constructor parses xml and calls init, which dispatches to this class's
    // override before this class's body runs. The fields init sets therefore must keep having no
    // initialisers, or Java would reset them after init.
    super(xml);

    if (Debug.enabled) {
      Debug.trace(this, "Instantiating ROProfileImpl");
    }
  }

  /** Initialises this ROProfileImpl after parsing. */

  protected void init () {
    Element root = document.getRoot();

    if (Debug.enabled) {
      Debug.trace(this, "init invoked, Document root = " + root);
    }

    idIterator = new FilteredElementIterator(root, Name.create("ID"), Element.ELEMENT);
    adrIterator = new FilteredElementIterator(root, Name.create("ADR"), Element.ELEMENT);
    // Uses Tel.TAG, the same name Tel.toElement writes, so reading and writing TEL children stay
    // matched.
    telIterator = new FilteredElementIterator(root, Name.create(Tel.TAG), Element.ELEMENT);
    emailIterator = new FilteredElementIterator(root, Name.create("EMAIL"), Element.ELEMENT);
    orgIterator = new FilteredElementIterator(root, Name.create("ORG"), Element.ELEMENT);
    keyIterator = new FilteredElementIterator(root, Name.create("KEY"), Element.ELEMENT);

    // getProperties is an overridden chain: this class's version runs the base version first, so
    // revision, class and product ID are cached along with UID, URL and CATEGORIES.
    getProperties();

    if (Debug.enabled) {
      Debug.trace(this, "init exited");
    }
  }

  /** Returns P.ID. */

  public ID get_id () {

    if (Debug.enabled) {
      Debug.trace(this, "get_id creates for "+idIterator.toFirst());
    }

    return new ID(idIterator.toFirst());
  }


  /** Returns P.ADR[i].
  @throws IndexOutOfBoundsException if the index is out of range */

  public Adr get_adr (int i) {
    // toNth yields null for an index with no matching child, and that becomes an
    // IndexOutOfBoundsException; the TEL, EMAIL, ORG and KEY getters do the same.
    Element child = adrIterator.toNth(i);

    if (child == null) { throw new IndexOutOfBoundsException("Illegal index"); }

    return new Adr(child);
  }

  /** Returns the length of P.ADR. */

  public int length_adr () { return adrIterator.getLength(); }

  /** Returns P.TEL[i].
  @throws IndexOutOfBoundsException if the index is out of range */

  public Tel get_tel (int i) {
    Element child = telIterator.toNth(i);

    if (child == null) { throw new IndexOutOfBoundsException("Illegal index"); }

    return new Tel(child);
  }

  /** Returns the length of P.TEL. */

  public int length_tel () { return telIterator.getLength(); }

  /** Returns P.EMAIL[i].
  @throws IndexOutOfBoundsException if the index is out of range */

  public Email get_email (int i) {
    Element child = emailIterator.toNth(i);

    if (child == null) { throw new IndexOutOfBoundsException("Illegal index"); }

    return new Email(child);
  }

   /** Returns the length of P.EMAIL. */

  public int length_email () { return emailIterator.getLength(); }

  /** Returns P.ORG[i].
  @throws IndexOutOfBoundsException if the index is out of range */

  public Org get_org (int i) {
    Element child = orgIterator.toNth(i);

    if (child == null) { throw new IndexOutOfBoundsException("Illegal index"); }

    return new Org(child);
  }

  /** Returns the length of P.ORG. */

  public int length_org () { return orgIterator.getLength(); }

  /** Returns P.KEY[i].
  @throws IndexOutOfBoundsException if the index is out of range */

  public Key get_key (int i) {
    Element child = keyIterator.toNth(i);

    if (child == null) { throw new IndexOutOfBoundsException("Illegal index"); }

    return new Key(child);
  }

  /** Returns the length of P.KEY. */

  public int length_key () { return keyIterator.getLength(); }

	/** Returns P.UID, or null if not defined. */

  public String get_uid () { return uniqueID; }

  /** Returns P.URL, or null if not defined. */

  public String get_url () { return userURL; }

  /** Returns P.CATEGORY, or null if not defined. */

  public String get_categories () {
    return applicationCategory;
  }

  /** Get P properties from document. */

  protected void getProperties () {

    // Base attributes are read first; each of the three profile attributes is then left null when
    // absent from the root.
    super.getProperties();

    Element root = document.getRoot();

    /* P.UID may exist... */

    uniqueID = (String) root.getAttribute(UID);

    /* P.URL may exist... */

    userURL = (String) root.getAttribute(URL);

    /* P.CATEGORY may exist... */

    applicationCategory = (String) root.getAttribute(CATEGORY);
  }
}
