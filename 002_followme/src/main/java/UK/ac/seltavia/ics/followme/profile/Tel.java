/*
 * Holds one telephone entry: a number, an optional gateway and eight boolean flags. The element
 * constructor reads these from a TEL element's text and attributes, and toElement writes them into
 * a new TEL element of a given document. Getters and setters touch only the fields, so a change
 * reaches a profile only when toElement is called again, as ProfileImpl.set_tel does. Flags are
 * written as TRUE when set and left out when clear, which the reading constructor turns back into
 * true and false.
 */
package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;

/** Telecommunications address object (TEL). */

public class Tel implements TelInterface {

  /** The telecommunications address object's actual valid number in the
  text format appropriate to Canonical International Telephone Notation */

  public String number;

  /** A sequence of characters, second-level of doman name, or relative Uniform
  Resource Locator specifying the address of the gateway through which
  calls should be delivered (e.g., example.com) */

  public String gateWay;

  /** Whether this is the preferred number */

  public boolean isPref;

  /** Whether this is a work number */

  public boolean isWork;

  /** Whether this is a home number */

  public boolean isHome;

  /** Whether this is a voice number */

  public boolean isVoice;

  /** Whether this is a facsimile number */

  public boolean isFax;

  /** Whether this is a message service number (via voice or character string) */

  public boolean isMsg;

  /** Whether this is a cellular telephone number */

  public boolean isCell;

  /** Whether this is a pager */

  public boolean isPager;

  /** XML tag name */

  public final static String TAG = "TEL";

  /** Attribute name for GATEWAY */

  private final static String GATE = "GATEWAY";

  /** Attribute name for PREFERENCE */

  private final static String PREF = "PREF";

  /** Attribute name for WORK */

  private final static String WORK = "WORK";

  /** Attribute name for HOME */

  private final static String HOME = "HOME";

  /** Attribute name for VOICE */

  private final static String VOICE = "VOICE";

  /** Attribute name for FAX */

  private final static String FAX = "FAX";

  /** Attribute name for MESSAGE-SERVICE */

  private final static String MSG = "MSG";

  /** Attribute name for CELLULAR */

  private final static String CELL = "CELL";

  /** Attribute name for PAGER */

  private final static String PAGER = "PAGER";

  /** Constructs a Tel object given a witness element. */

  public Tel (Element elem) {

    if (Debug.enabled) {
      Debug.trace(this, "Instantiating Tel");
    }

    Object  val;

    // The number comes from the element's text; gateWay is null when the element has no GATEWAY
    // attribute.
    number = elem.getText();

    gateWay = (String) elem.getAttribute(GATE);

    val = elem.getAttribute(PREF);
    // A missing attribute means false, and a present one is true only if its text equals true
    // ignoring case. So TRUE from toElement reads back as true, while YES or 1 read as false; the
    // seven flags below repeat this rule.
    if (val == null) { isPref = false; }
    else { isPref = Boolean.valueOf(val.toString()).booleanValue(); }

    val = elem.getAttribute(WORK);
    if (val == null) { isWork = false; }
    else { isWork = Boolean.valueOf(val.toString()).booleanValue(); }

    val = elem.getAttribute(HOME);
    if (val == null) { isHome = false; }
    else { isHome = Boolean.valueOf(val.toString()).booleanValue(); }

    val = elem.getAttribute(VOICE);
    if (val == null) { isVoice = false; }
    else { isVoice = Boolean.valueOf(val.toString()).booleanValue(); }

    val = elem.getAttribute(FAX);
    if (val == null) { isFax = false; }
    else { isFax = Boolean.valueOf(val.toString()).booleanValue(); }

    val = elem.getAttribute(MSG);
    if (val == null) { isMsg = false; }
    else { isMsg = Boolean.valueOf(val.toString()).booleanValue(); }

    val = elem.getAttribute(CELL);
    if (val == null) { isCell = false; }
    else { isCell = Boolean.valueOf(val.toString()).booleanValue(); }

    val = elem.getAttribute(PAGER);
    if (val == null) { isPager = false; }
    else { isPager = Boolean.valueOf(val.toString()).booleanValue(); }
  }

  /** Constructs an empty Tel object. */

  public Tel () {

    if (Debug.enabled) {
      Debug.trace(this, "Instantiating (empty) Tel");
    }

    // Empty strings rather than null, so toString of a fresh Tel gives NUM= GWAY= with nothing
    // after either.
    number = new String();
    gateWay = new String();
    isPref = false;
    isWork = false;
    isHome = false;
    isVoice = false;
    isFax = false;
    isMsg = false;
    isCell = false;
    isPager = false;
  }

  /** Returns a String representing the value of this Tel. */

  public String toString () {
    // Null fields print as null: number 123 with no gateway and PREF and CELL set gives NUM=123
    // GWAY=null PREF CELL, with flags in this fixed order.
    StringBuffer str = new StringBuffer("NUM=" + number + " GWAY=" + gateWay);

    if (isPref)  { str.append(" PREF"); }
    if (isWork)  { str.append(" WORK"); }
    if (isHome)  { str.append(" HOME"); }
    if (isVoice) { str.append(" VOICE"); }
    if (isFax)   { str.append(" FAX"); }
    if (isMsg)   { str.append(" MSG"); }
    if (isCell)  { str.append(" CELL"); }
    if (isPager) { str.append(" PAGER"); }

    return str.toString();
  }

  /** Returns an Element representing this object.
  @param doc  the document parent of the element to be created */

  public Element toElement (Document doc) {

    // A fresh TEL element is built on every call, so repeated calls give separate elements with
    // equal content.
    Element elem = doc.createElement(Element.ELEMENT, TAG);

    String gt = gateWay;

    // An empty gateway is omitted just like a null one, so a Tel from the empty constructor reads
    // back with gateWay null rather than empty.
    if (gt == null || gt.length() == 0) {
      elem.removeAttribute(GATE);
    } else {
      elem.setAttribute(GATE,gt);
    }

    // Only true flags become attributes, valued TRUE; a false flag leaves no attribute, which the
    // element constructor reads back as false.
    if (isPref) { elem.setAttribute(PREF, "TRUE"); }
    else { elem.removeAttribute(PREF); }

    if (isWork) { elem.setAttribute(WORK, "TRUE"); }
    else { elem.removeAttribute(WORK); }

    if (isHome) { elem.setAttribute(HOME, "TRUE"); }
    else { elem.removeAttribute(HOME); }

    if (isVoice) { elem.setAttribute(VOICE, "TRUE"); }
    else { elem.removeAttribute(VOICE); }

    if (isFax) { elem.setAttribute(FAX, "TRUE"); }
    else { elem.removeAttribute(FAX); }

    if (isMsg) { elem.setAttribute(MSG, "TRUE"); }
    else { elem.removeAttribute(MSG); }

    if (isCell) { elem.setAttribute(CELL, "TRUE"); }
    else { elem.removeAttribute(CELL); }

    if (isPager) { elem.setAttribute(PAGER, "TRUE"); }
    else { elem.removeAttribute(PAGER); }

    /* add the number as a text child */
    doc.createElement(elem, Element.PCDATA, null, number);

    // The number is held as element text, which the element constructor reads back with getText.
    return elem;
  }

  /** Sets the Tel's telephone number. */

  public void set_text (String s) {
    // Setters change only this object; a profile holding the entry is unaffected until the Tel is
    // passed back through ProfileImpl.set_tel.
    number = s;
  }

  /** Sets the Tel's gateway. */

  public void set_gateway (String s) {
    gateWay = s;
  }

  /** Sets TEL.PREF. */

  public void set_pref (boolean b) {
    isPref = b;
  }

  /** Sets TEL.WORK. */

  public void set_work (boolean b) {
    isWork = b;
  }

  /** Sets TEL.HOME. */

  public void set_home (boolean b) {
    isHome = b;
  }

  /** Sets TEL.VOICE. */

  public void set_voice (boolean b) {
    isVoice = b;
  }

  /** Sets TEL.FAX. */

  public void set_fax (boolean b) {
    isFax = b;
  }

  /** Sets TEL.MSG. */

  public void set_msg (boolean b) {
    isMsg = b;
  }

  /** Sets TEL.CELL. */

  public void set_cell (boolean b) {
    isCell = b;
  }

  /** Sets TEL.PAGER. */

  public void set_pager (boolean b) {
    isPager = b;
  }

  /** Returns the Tel's telephone number. */

  public String get_text () {
    return number;
  }

  /** Returns the Tel's telephone gateway. */

  public String get_gateway () {
    return gateWay;
  }

  /** Returns TEL.PREF. */

  public boolean get_pref () {
    return isPref;
  }

  /** Returns TEL.WORK. */

  public boolean get_work () {
    return isWork;
  }

  /** Returns TEL.HOME. */

  public boolean get_home () {
    return isHome;
  }

  /** Returns TEL.VOICE. */

  public boolean get_voice () {
    return isVoice;
  }

  /** Returns TEL.FAX. */

  public boolean get_fax () {
    return isFax;
  }

  /** Returns TEL.MSG. */

  public boolean get_msg () {
    return isMsg;
  }

  /** Returns TEL.CELL. */

  public boolean get_cell () {
    return isCell;
  }

  /** Returns TEL.PAGER. */

  public boolean get_pager () {
    return isPager;
  }

}
