/*
 * A single timestamped text entry, and the base class that Periodical extends. It can be built
 * empty, from start and text strings, or by parsing XML, where the first JOURNAL element supplies
 * the text and its start attribute supplies the time; toElement writes the same two values back.
 * Its Moveable methods do nothing and isFinished always returns true, so a diary can start, stop,
 * suspend and resume it like any other entry.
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

/**
 * Implementation of Journal Object.
 *
 *
 * attributes:
 *
 * date-time start
 * full text description
 */
public class Journal
implements Moveable, java.io.Serializable {

    // Public attributes

    public DateTime startTime;
    public String entryText;


    // Protected constants

    protected final static String TAG = "JOURNAL";
    protected final static String START_TAG = "start";


    // constructors

    public Journal () {

	startTime = null;
	entryText = null;
    }


    /**
     * Construct a Journal entry from a serialised Journal object.
     */
    public Journal (String serialisedJournal)
    throws ParseException, IllegalArgumentException {

	if (Debug.enabled) {
	    Debug.trace(this, "Instantiating Journal");
	}
	startTime = null;
	entryText = null;
	Document doc = DOMUtil.load(serialisedJournal);
	// Only the first JOURNAL element under the root is read.
	Element journalElement = (new FilteredElementIterator(doc.getRoot(),
	    Name.create(TAG), Element.ELEMENT)).toFirst();
	entryText = journalElement.getText();
	String timeString = (String) journalElement.getAttribute(START_TAG);
	if (Debug.enabled) {
	    Debug.trace(this, "Time text="+timeString);
	}
	// The start attribute string is parsed by DateTime, which may throw the
	// IllegalArgumentException this constructor declares.
	startTime = new DateTime(timeString);
    }


    /**
     * Construct a Journal from startTime and entry information.
     */
    public Journal (String startTime, String entryText)
    throws IllegalArgumentException {

	this.startTime = new DateTime(startTime);
	this.entryText = entryText;
    }


    // access methods

    public void set_text (String text) {

	entryText = text;
    }


    public String get_text () {

	return entryText;
    }


    public void set_start (DateTime stime) {

	startTime = stime;
    }


    public DateTime get_start () {

	return startTime;
    }


    // dump object

    public String toString () {

	StringBuffer sbuf = new StringBuffer("TIME="+startTime);
	sbuf.append("\nTEXT="+entryText);
	return sbuf.toString();
    }
    

    // convert object to element

    public Element toElement (Document doc) {

	Element journalElement = doc.createElement(Element.ELEMENT, TAG);
	// startTime must be non-null here; an empty time string leaves the start attribute off.
	String startString = startTime.toString();
	if ((startString != null) && (startString.length() != 0)) {

	    journalElement.setAttribute(START_TAG, startString);
	}
	else {

	    journalElement.removeAttribute(START_TAG);
	}
	// The entry text is added as a PCDATA child of the journal element.
	doc.createElement(journalElement, Element.PCDATA, null, entryText);
	return journalElement;
    }


    // Moveable interface methods

    // start - no action

    public void start () { }


    // stop - no action

    public void stop () { }


    // no action required

    public void suspend () { }


    // no action required

    public void resume () { }


    // Journals are always finished
    public boolean isFinished () {
    	return true;
    }
}
