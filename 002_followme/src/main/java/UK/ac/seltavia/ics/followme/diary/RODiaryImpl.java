/*
 * Holds a parsed diary: four lists of entries and five header strings, all public fields that
 * DiaryImpl writes to directly. load(String) resets the fields with init, parses the XML into a
 * document, hands it to load(Document) to fill the lists and headers, and then starts every entry;
 * on a ParseException or a rejected date it resets again, so a failed load leaves an empty diary
 * rather than a partial one. The Moveable methods pass start, stop, suspend and resume on to each entry, list by
 * list.
 */
package UK.ac.seltavia.ics.followme.diary;

import UK.ac.seltavia.ics.followme.mission.Moveable;
import UK.ac.seltavia.ics.followme.util.FMVector;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;

import java.io.IOException;
import java.util.Vector;

/**
 * Implementation of read-only Diary Object.
 * <p>
 * A RODiaryImpl instance contains:
 * <ul>
 * <li> A set of Journal entries
 * <li> A set of Alarm entries
 * <li> A set of Event entries
 * <li> A set of ToDo entries
 * <li> Header and trailer information
 * </ul>
 */
public class RODiaryImpl implements RODiary
,Moveable, java.io.Serializable
{

    // Public attributes.

    public FMVector journals;
    public FMVector alarms;
    public FMVector events;
    public FMVector todos;
    public String objectRevision;
    public String objectVersion;
    public String userLanguage;
    /**
     * Holds either "PUBLIC" or "PRIVATE" after init or load.
     */
    public String objectVisibility;
    public String productID;


    // Protected constants for identifying diary elements

    protected static final String REVISION = "REV";
    protected static final String VERSION = "VERSION";
    protected static final String LANGUAGE = "LANGUAGE";
    protected static final String VISIBILITY = "CLASS";
    protected static final String PRODID = "PRODID";
    public static final String TAG = "DIARY";


    // Constructors

    /**
     * Construct a RODiaryImpl from a serialised Diary object.
     */
    public RODiaryImpl (String xmlDiary)
    throws ParseException {

	if (Debug.enabled) {
	    Debug.trace(this, "Instantiating RODiaryImpl");
	}
	// load also calls init, so the lists exist before any entry is added, and it starts the
	// entries once parsing succeeds.
	this.load(xmlDiary);
    }
	

    /**
     * Construct a RODiaryImpl from nothing.
     */
    public RODiaryImpl () {

	if (Debug.enabled) {
	    Debug.trace(this, "Instantiating (empty) RODiaryImpl");
	}
	// An empty diary gets empty lists and "PUBLIC" visibility, the same state a failed load
	// leaves.
	this.init();
    }
	

    /**
     * Initialise an object
     */
    protected void init() {

	this.journals = new FMVector();
	this.alarms = new FMVector();
	this.events = new FMVector();
	this.todos = new FMVector();
	this.objectRevision = null;
	this.objectVersion = null;
	this.userLanguage = null;
	this.objectVisibility= "PUBLIC";
	this.productID = null;
    }


    /**
     * The main load method is provided to allow an existing Diary Impl
     * object to be loaded or re-loaded.
     */
    public void load (String xml)
    throws ParseException {

	// Reset first, so reloading an existing diary replaces its entries instead of appending to
	// them.
	this.init();
	try {

	    this.load(DOMUtil.load(xml));
	}
	catch (ParseException | IllegalArgumentException pe) {

	    // Entries added before the failure are discarded, and the caller still gets the exception.
	    this.init();
	    throw pe;
	}
	// Entries are started only after the whole document has parsed.
	this.start();
    }


    /**
     * Load the contents of the specified serialised Diary.
     * <p>
     * This method is called from the load method and more detailed
     * help may be obtained there.
     */
    protected void load (Document doc)
    throws ParseException {

	if (Debug.enabled) {
	    Debug.trace(this, "load document invoked");
	}

	Element rootElement = doc.getRoot();
        // The null name and the Element.ELEMENT type ask for element children of any tag.
        Vector children = DOMUtil.getChildren(rootElement, null, Element.ELEMENT);

        for (int i=0; i<children.size(); i++) {

            Element elem = (Element)children.elementAt(i);

	    if (elem == null) continue;

            String childTag = elem.getTagName().toString();

            if (childTag.equals(Journal.TAG)) {

                this.journals.addElement(new Journal(DOMUtil.toString(elem)));
            } 
	    else if (childTag.equals("ALARM")) {

                this.alarms.addElement(new Alarm(DOMUtil.toString(elem)));
            } 
	    else if (childTag.equals(Event.TAG)) {

                this.events.addElement(new Event(DOMUtil.toString(elem)));
            } 
	    else if (childTag.equals("TODO")) {

                this.todos.addElement(new ToDo(DOMUtil.toString(elem)));
            }
	}
			
	// Header values come from attributes of the root element and are read after the entries.
	this.objectRevision = (String) rootElement.getAttribute(REVISION);
	this.objectVersion = (String) rootElement.getAttribute(VERSION);
	this.userLanguage = (String) rootElement.getAttribute(LANGUAGE);
	Object visibility = rootElement.getAttribute(VISIBILITY);
	// Visibility becomes "PRIVATE" only for that exact value; a missing or any other CLASS
	// attribute gives "PUBLIC".
	if ((visibility != null) && (visibility.toString().equals("PRIVATE"))) {

	    this.objectVisibility = "PRIVATE";
	}
	else {

	    this.objectVisibility = "PUBLIC";
	}
	this.productID = (String) rootElement.getAttribute(PRODID);
    }


    // RODiary interface methods


    // Journal methods

    public Journal get_journal (int position) {

	return (Journal) this.journals.elementAt(position);
    }


    public int length_journal () {

	// elementCount is the number of entries, so valid positions for get_journal run from 0 to this
	// value minus one.
	return this.journals.size();
    }


    // Event methods

    public Event get_event (int position) {

	return (Event) this.events.elementAt(position);
    }


    public int length_event () {

	return this.events.size();
    }


    public FMVector get_events (DateTime time) {

	FMVector vec = new FMVector();
	// A null time gives an empty vector rather than an exception.
	if (time == null) return vec;
	for (int i=0; i<this.length_event(); i++) {

	    Event event = this.get_event(i);
	    DateTime start = event.get_start();
	    DateTime end = event.get_end();
	    // Events missing either a start or an end are never returned; for the rest,
	    // DateTime.between decides whether time falls in the range.
	    if ((start != null) && (end != null) && time.between(start,end)) {

		vec.addElement(event);
	    }
	}
	return vec;
    }


    // ToDo methods

    public ToDo get_toDo (int position) {

	return (ToDo) this.todos.elementAt(position);
    }


    public int length_toDo () {

	return this.todos.size();
    }


    // Alarm methods

    public Alarm get_alarm (int position) {

	return (Alarm) this.alarms.elementAt(position);
    }


    public int length_alarm () {

	return this.alarms.size();
    }


    // Diary Methods


    public String get_revision () {

	return this.objectRevision;
    }


    public String get_version () {

	return this.objectVersion;
    }


    public String get_language () {

	return this.userLanguage;
    }


    public String get_class () {

	return this.objectVisibility;
    }


    public String get_prodID () {

	return this.productID;
    }


    // Moveable interface methods

    public void start () {

	for (int i=0; i<this.length_journal(); i++) {

	    Moveable t = (Moveable)this.journals.elementAt(i);
	    t.start();
	}
	for (int i=0; i<this.length_alarm(); i++) {

	    Moveable t = (Moveable)this.alarms.elementAt(i);
	    t.start();
	}
	for (int i=0; i<this.length_event(); i++) {

	    Moveable t = (Moveable)this.events.elementAt(i);
	    t.start();
	}
	for (int i=0; i<this.length_toDo(); i++) {

	    Moveable t = (Moveable)this.todos.elementAt(i);
	    t.start();
	}
    }


    public void stop() {

	// Uses the same list order as start and calls each entry's stop.
	for (int i=0; i<this.length_journal(); i++) {

	    Moveable t = (Moveable)this.journals.elementAt(i);
	    t.stop();
	}
	for (int i=0; i<this.length_alarm(); i++) {

	    Moveable t = (Moveable)this.alarms.elementAt(i);
	    t.stop();
	}
	for (int i=0; i<this.length_event(); i++) {

	    Moveable t = (Moveable)this.events.elementAt(i);
	    t.stop();
	}
	for (int i=0; i<this.length_toDo(); i++) {

	    Moveable t = (Moveable)this.todos.elementAt(i);
	    t.stop();
	}
    }


    public void suspend() {

	// Suspends every entry in the same order; StorableDiaryImpl calls this before saving and calls
	// resume afterwards.
	for (int i=0; i<this.length_journal(); i++) {

	    Moveable t = (Moveable)this.journals.elementAt(i);
	    t.suspend();
	}
	for (int i=0; i<this.length_alarm(); i++) {

	    Moveable t = (Moveable)this.alarms.elementAt(i);
	    t.suspend();
	}
	for (int i=0; i<this.length_event(); i++) {

	    Moveable t = (Moveable)this.events.elementAt(i);
	    t.suspend();
	}
	for (int i=0; i<this.length_toDo(); i++) {

	    Moveable t = (Moveable)this.todos.elementAt(i);
	    t.suspend();
	}
    }


    public void resume() {

	// Resumes every entry in the same order as suspend.
	for (int i=0; i<this.length_journal(); i++) {

	    Moveable t = (Moveable)this.journals.elementAt(i);
	    t.resume();
	}
	for (int i=0; i<this.length_alarm(); i++) {

	    Moveable t = (Moveable)this.alarms.elementAt(i);
	    t.resume();
	}
	for (int i=0; i<this.length_event(); i++) {

	    Moveable t = (Moveable)this.events.elementAt(i);
	    t.resume();
	}
	for (int i=0; i<this.length_toDo(); i++) {

	    Moveable t = (Moveable)this.todos.elementAt(i);
	    t.resume();
	}
    }


    // Complete data always available
    public boolean isFinished () {
    	return true;
    }
}
