package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;

/**
 * One TEL entry: the number as text content, an optional GATEWAY attribute, and eight boolean
 * flags stored as attributes.
 */
public class Tel implements TelInterface {
	// INSTANCE VARIABLES
	protected String number;		// A TEXT element
	protected String gateWay;		// The name of the corresponding gateway
	protected boolean isPref;		// Is this the user's preferred telephone
	protected boolean isWork;		// Is this the user's work telephone
	protected boolean isHome;		// Is this the user's home telephone
	protected boolean isVoice;		// Is this the user's voice telephone
	protected boolean isFax;		// Is this the user's facimile device
	protected boolean isMsg;		// Is this the user's messaging number
	protected boolean isCell;		// Is this the user's cellular number
	protected boolean isPager;		// Is this the user's pager number

	public static final String TAG = "TEL";
	private static final String GATE = "GATEWAY";
	private static final String PREF = "PREF";
	private static final String WORK = "WORK";
	private static final String HOME = "HOME";
	private static final String VOICE = "VOICE";
	private static final String FAX = "FAX";
	private static final String MSG = "MSG";
	private static final String CELL = "CELL";
	private static final String PAGER = "PAGER";
	
	/**
	 * Construct a Tel object from the corresponding XML element.
	 * @param element - Associated "TEL" element.
	 */
	public Tel(Element element) {
		// If the element has no GATEWAY attribute, gateWay is null here, whereas the no-argument
		// constructor sets it to an empty string.
		number = element.getText();
		gateWay = (String)element.getAttribute(GATE);
		isPref = DOMUtil.getBooleanAttribute(element, PREF);
		isWork = DOMUtil.getBooleanAttribute(element, WORK);
		isHome = DOMUtil.getBooleanAttribute(element, HOME);
		isVoice = DOMUtil.getBooleanAttribute(element, VOICE);
		isFax = DOMUtil.getBooleanAttribute(element, FAX);
		isMsg = DOMUtil.getBooleanAttribute(element, MSG);
		isCell = DOMUtil.getBooleanAttribute(element, CELL);
		isPager = DOMUtil.getBooleanAttribute(element, PAGER);
	}
	
	/**
	 * Empty strings rather than null, so toString of a new Tel prints "NUM= GWAY=" instead of
	 * "null".
	 */
	public Tel() {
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

	/**
	 * Flags are listed in a fixed order, whatever order they were set in. For example, number
	 * "123", gateway "gw", pref and cell set gives "NUM=123 GWAY=gw PREF CELL".
	 */
	public String toString() {
		StringBuffer telBuffer = new StringBuffer("NUM=" + number + " GWAY=" + gateWay);
		if (isPref) telBuffer.append(" " + PREF);
		if (isWork) telBuffer.append(" " + WORK);
		if (isHome) telBuffer.append(" " + HOME);
		if (isVoice) telBuffer.append(" " + VOICE);
		if (isFax) telBuffer.append(" " + FAX);
		if (isMsg) telBuffer.append(" " + MSG);
		if (isCell) telBuffer.append(" " + CELL);
		if (isPager) telBuffer.append(" " + PAGER);
		return telBuffer.toString();		
	}

	/**
	 * Builds a new element owned by document but not yet attached to it; Profile inserts it. The
	 * attributes are set first, then the number is added as text content.
	 */
	public Element toElement(Document document) {
		// Element type 0: element node
		Element element = document.createElement(0, TAG);
		DOMUtil.setStringAttribute(element, GATE, gateWay);
		DOMUtil.setBooleanAttribute(element, PREF, isPref);
		DOMUtil.setBooleanAttribute(element, WORK, isWork);
		DOMUtil.setBooleanAttribute(element, HOME, isHome);
		DOMUtil.setBooleanAttribute(element, VOICE, isVoice);
		DOMUtil.setBooleanAttribute(element, FAX, isFax);
		DOMUtil.setBooleanAttribute(element, MSG, isMsg);
		DOMUtil.setBooleanAttribute(element, CELL, isCell);
		DOMUtil.setBooleanAttribute(element, PAGER, isPager);
		// Element type 1: text content holding the number
		document.createElement(element, 1, null, number);
		return element;		
	}
	
	// ACCESS SET METHODS
	public void set_text(String _number) { number = _number; }
	public void set_gateway(String _gway) { gateWay = _gway; }
	public void set_pref(boolean _pref) { isPref = _pref; }
	public void set_work(boolean _work) { isWork = _work; }
	public void set_home(boolean _home) { isHome = _home; }
	public void set_voice(boolean _voice) { isVoice = _voice; }
	public void set_fax(boolean _fax) { isFax = _fax; }
	public void set_msg(boolean _msg) { isMsg = _msg; }
	public void set_cell(boolean _cell) { isCell = _cell; }
	public void set_pager(boolean _pager) { isPager = _pager; }

	// ACCESS GET METHODS
	public String get_text() { return number; }
	public String get_gateway() { return gateWay; }
	public boolean get_pref() { return isPref; }
	public boolean get_work() { return isWork; }
	public boolean get_home() { return isHome; }
	public boolean get_voice() { return isVoice; }
	public boolean get_fax() { return isFax; }
	public boolean get_msg() { return isMsg; }
	public boolean get_cell() { return isCell; }
	public boolean get_pager() { return isPager; }

}
