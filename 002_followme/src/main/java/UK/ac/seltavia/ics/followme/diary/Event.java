/*
 * Parses and holds one diary event: a start time, an end time, entry text, an optional text
 * attachment and any nested alarms. The string constructor loads the XML, takes the first EVENT
 * element, and reads its start attribute, element text and end attribute; only when end is present
 * are the attachment and ALARM children read. toElement writes the start, end and text back out as
 * an EVENT element.
 */
package UK.ac.seltavia.ics.followme.diary;

import UK.ac.seltavia.ics.followme.mission.Moveable;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;
import UK.ac.seltavia.ics.followme.util.dom.FilteredElementIterator;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;
import com.ms.xml.util.Name;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Implementation of Event Object.
 */
public class Event
extends	AlarmedPeriodical
implements Moveable {

    // Public attributes

    public DateTime endTime;
    public String attachment;


    // Protected constants

    protected final static String TAG = "EVENT";
    protected final static String END_TAG = "end";
    protected final static String DURATION_TAG = "duration";


    // constructors

    /**
     * Construct an Event from a serialised Event object.
     */
    public Event (String serialisedEvent)
    throws ParseException, IllegalArgumentException {

	if (Debug.enabled) {
	    Debug.trace(this, "Instantiating Event");
	}
	endTime = null;
	attachment = null;
	Document doc = DOMUtil.load(serialisedEvent);
	// Only the first EVENT element under the root is used; any later ones are ignored.
	Element eventElement = (new FilteredElementIterator(doc.getRoot(),
	Name.create(TAG), Element.ELEMENT)).toFirst();
	entryText = eventElement.getText();
	String timeString = (String) eventElement.getAttribute(START_TAG);
	if (Debug.enabled) {
	    Debug.trace(this, "Start Time text="+timeString);
	}
	startTime = new DateTime(timeString);
	Object obj = eventElement.getAttribute(END_TAG);
	if (obj != null) {

	    if (Debug.enabled) {
		Debug.trace(this, "End Time text="+obj);
	    }
	    endTime = new DateTime((String)obj);
	    // text and CDATA children make up the attachment
	    for (Enumeration e = eventElement.getElements(); e.hasMoreElements();
	    ) {

		Element elem = (Element) e.nextElement();
		int type = elem.getType();
		// Text and CDATA children are concatenated in document order, so a text child "a" followed
		// by a CDATA child "b" gives the attachment "ab"; child elements such as ALARM are skipped
		// here.
		if ((type == Element.PCDATA) || (type == Element.CDATA)) {

		    if (attachment == null) {

			attachment = elem.getText();
		    }
		    else {

			attachment += elem.getText();
		    }
		}
	    }
	    // Each ALARM child is serialised back to a string, parsed by Alarm's own constructor and
	    // added to the inherited alarms list. The loop reuses eventElement, which no longer points
	    // at the event afterwards.
	    for (FilteredElementIterator itr = new FilteredElementIterator(
	    eventElement, Name.create("ALARM"), Element.ELEMENT);
	    (eventElement=itr.toNext()) != null; ) {
    
		alarms.addElement(new Alarm(DOMUtil.toString(eventElement)));
	    }
	}
	else {

	    obj = eventElement.getAttribute(DURATION_TAG);
	    if (obj != null) {

		if (Debug.enabled) {
		    Debug.trace(this, "Duration text="+obj);
		}
		throw new RuntimeException("*** Not yet implemented");
	    }
	    else {

		// An EVENT element with neither an end nor a duration attribute is rejected.
		throw new ParseException("No end or duration attributes found.");
	    }
	}
   }


    /**
     * Construct an Event from startTime, endTime and entryText information.
     */
    public Event (String startTime, String endTime, String entryText)
    throws IllegalArgumentException {

	// Both times are parsed by DateTime from strings; no attachment or alarms are set.
	this.startTime = new DateTime(startTime);
	this.endTime = new DateTime(endTime);
	this.entryText = entryText;
    }


    /**
     * Construct an empty Event.
     */
    public Event () { }


    /**
     * Return a string representation of Event data.
     * <p>
     * @return The start time, end time and text of the Event.
     */
    public String toString () {

	StringBuffer sbuf = new StringBuffer("START TIME=" + startTime);
	sbuf.append("END TIME=" +endTime);
	sbuf.append("\nTEXT=" +entryText);
	return sbuf.toString();
    }
    

    // Convert object to element.

    /**
     * Convert Event to Element.
     * <p>
     * @param doc The document used to create the return element.
     * @return An Element representing the event object.
     */
    public Element toElement (Document doc) {

	// startTime must be set, since toString is called on it without a null check.
	Element eventElement = doc.createElement(Element.ELEMENT, TAG);
	String startString = startTime.toString();
	// The start attribute is written only when the time prints as a non-empty string.
	if ((startString != null) && (startString.length() != 0)) {

	    eventElement.setAttribute(START_TAG, startString);
	}
	else {

	    eventElement.removeAttribute(START_TAG);
	}
	// A null endTime, or one that prints as an empty string, produces no end attribute.
	String endString = (endTime != null) ? endTime.toString() : null;
	if ((endString != null) && (endString.length() != 0)) {

	    eventElement.setAttribute(END_TAG, endString);
	}
	else {

	    eventElement.removeAttribute(END_TAG);
	}
	// The entry text becomes a PCDATA child of the event element.
	doc.createElement(eventElement, Element.PCDATA, null, entryText);
	return eventElement;
    }


    // Event interface methods

    public void set_end (DateTime eend) {

	endTime = eend;
    }


    public DateTime get_end () {

	return endTime;
    }


    public void set_duration (DateTime duration) {

	throw new RuntimeException("*** NOT YET IMPLEMENTED!");
    }


    public DateTime get_duration () {

	throw new RuntimeException("*** NOT YET IMPLEMENTED!");
    }


    public void set_attach (String attach) {

	attachment = attach;
    }


    public String get_attach () {

	return attachment;
    }
}
