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

/**
 * A class to represent a ToDo.
 */

public class ToDo extends AlarmedPeriodical implements Moveable {

    /** The time that a ToDo is completed. */
    public DateTime completedTime    = null;
    /** The time that a ToDo lasts for. */
    public DateTime duration         = null;

    /** XML tag for ToDo. */
    static final protected String TAG          = "TODO";
    static final protected String COMPLETED_TAG= "completed";
    static final protected String DURATION_TAG = "duration";

    /**
     * Construct a new ToDo from the given XML text.
     * @param text A string holding the XML representation of a ToDo. 
     * @throws ParseException When text cannot be parsed into a valid ToDo.
     */

    public ToDo(String text) throws ParseException, IllegalArgumentException {
	// Parse the text into an XML Document
	if (Debug.enabled) Debug.trace(this, "Instantiating ToDo");
	// DOMUtil.load turns the whole string into a document, and its ParseException passes straight
	// to the caller.
	Document document = DOMUtil.load(text);

	// Check for valid ToDo
	Element root = document.getRoot();
	FilteredElementIterator iterator =
	    new FilteredElementIterator(root, Name.create(TAG), Element.ELEMENT);
	Element element = iterator.toFirst();
	if (element == null) throw new ParseException("No TODO element found.");
	entryText = element.getText();

	// Note that getAttribute returns Object, not String...
	Object textObject = element.getAttribute("start");
	if (Debug.enabled)
	    Debug.trace(this, "Start Time text="+textObject);

	// The start attribute is cast to String and parsed, so the start time is always set by this
	// constructor.
	startTime = new DateTime((String)textObject);

	textObject = element.getAttribute(COMPLETED_TAG);
	// Completed is optional: when the attribute is absent, completedTime keeps its null default.
	if (textObject != null) {
	    if (Debug.enabled)
	        Debug.trace(this, "Completed Time text="+textObject);

	    completedTime = new DateTime((String)textObject);
	}
        textObject = element.getAttribute(DURATION_TAG);
        if (Debug.enabled)
            Debug.trace(this, "Duration text="+textObject);
        if (textObject != null)
            duration = new DateTime((String)textObject);

	// Add alarms for setting reminders...
	iterator =
	    new FilteredElementIterator(element, Name.create("ALARM"), Element.ELEMENT);
	element = iterator.toFirst();
	while (element != null) {
		// Each ALARM element is serialised back to text and handed to Alarm's string constructor,
		// which parses it again on its own.
		alarms.addElement(new Alarm(DOMUtil.toString(element)));

	    element = iterator.toNext();
	}
    }

    /** Construct a new ToDo with the given strings. */
    public ToDo(String startTimeText, String completedTimeText, String theText) throws IllegalArgumentException {
	// Both times are parsed here, so unlike the XML constructor a completed time is required;
	// duration stays null.
	startTime = new DateTime(startTimeText);
	completedTime = new DateTime(completedTimeText);
	entryText = theText;
    }

    /** Construct a new ToDo with no parameters. */
    public ToDo() {
    }

    /** 
     * Get a String representation of this ToDo. 
     * @return A text String representation of this ToDo.
     */

    public String toString() {
        StringBuffer returnString = new StringBuffer("START TIME=" + startTime);
        // String concatenation prints a null completedTime as the text null.
        returnString.append("COMPLETED TIME="+ completedTime);
        returnString.append("\nTEXT=" + entryText);
 
        return returnString.toString();
    }

    /**
     * Convert this ToDo to a Document element.
     *
     * @param document A document to attach this element to.
     * @return An element in the given document that represents this ToDo.
     */

    public Element toElement(Document document) {
	Element todoElement = document.createElement(Element.ELEMENT, TAG);

	// startTime must be non-null here, because toString is called on it without a check.
	String stime = startTime.toString();
	// An empty start string leaves the attribute off instead of writing start="".
	if (stime == null || stime.length() == 0)
	    todoElement.removeAttribute("start");
	else
	    todoElement.setAttribute("start", stime);

        stime = (completedTime == null) ? null : completedTime.toString();
        if (stime == null || stime.length() == 0)
            todoElement.removeAttribute(COMPLETED_TAG);
        else
            todoElement.setAttribute(COMPLETED_TAG, stime);

        stime = (duration == null) ? null : duration.toString();
        if (stime == null || stime.length() == 0)
            todoElement.removeAttribute(DURATION_TAG);
        else
            todoElement.setAttribute(DURATION_TAG, stime);
        
	document.createElement(todoElement, Element.PCDATA, null, entryText);
	
	return todoElement;
    }

    /**
     * Sets completed time
     *
     * @param comp The time the ToDo was completed.
     */
    public void set_completed(DateTime comp) {
        // Passing null clears the completed time, and toElement then omits the attribute.
        completedTime = comp;
    }
    
    /**
     * gets completed time
     *
     * @return the time completed
     */
    public DateTime get_completed() {
        return completedTime;
    }


    /**
     * Sets duration of ToDo
     *
     * @param dur The time the ToDo is to last.
     */
    public void set_duration(DateTime dur) {
        // A null duration is left out by toElement.
        duration = dur;
    }
    
    /**
     * gets duration
     *
     * @return the time the ToDo is to last
     */
    public DateTime get_duration() {
        return duration;
    }

    
}
