package UK.ac.seltavia.ics.followme.diary;

import UK.ac.seltavia.ics.followme.mission.Moveable;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;
import UK.ac.seltavia.ics.followme.util.file.FileUtil;

/**
 * Implementation of Diary Object.
 * <p>
 * A DiaryImpl instance contains:
 * <ul>
 * <li> A set of Journal entries
 * <li> A set of Alarm entries
 * <li> A set of Event entries
 * <li> A set of ToDo entries
 * <li> Header and trailer information
 * </ul>
 * <p>
 * The class contains a main method for debug purposes. Running this will allow
 * a Diary to be constructed from an XML text file.
 */
public class DiaryImpl
extends RODiaryImpl
implements Diary, Moveable {

    // constructors

    /**
     * Construct a DiaryImpl from a serialised Diary object.
     */
    public DiaryImpl (String xmlDiary)
    throws ParseException {

	// The parent constructor parses the XML and starts each parsed entry; a ParseException
	// propagates to the caller.
	super(xmlDiary);
	if (Debug.enabled) {
	    Debug.trace(this, "Instantiating DiaryImpl.");
	}
    }
	

    /**
     * Construct a DiaryImpl from nothing.
     */
    public DiaryImpl () {

	super();
	if (Debug.enabled) {
	    Debug.trace(this, "Instantiating (empty) DiaryImpl");
	}
    }
	

    /**
     * Main method for debug.
     */
    static final public void main (String[] args) {

	Debug.setDebug("UK.ac.seltavia.ics.followme.diary", true);
	// Exactly one argument, the path of the XML file, is accepted; anything else prints usage and
	// exits with status 1.
	if (args.length != 1) {

	    System.out.println("Usage: java DiaryImpl filename - " +
		"to construct Diary from XML file");
	    System.exit(1);
	}
	String xmlDiary = FileUtil.loadFile(args[0]);
	DiaryImpl diary = null;
	try {

	    // load has already started the entries; starting again would fire each alarm twice
	    diary = new DiaryImpl(xmlDiary);
	}
	catch (ParseException pe) {

	    System.out.println("Exception on instantiating DiaryImpl: " + pe);
	    // The ParseException carries the line of the XML text at which parsing failed.
	    System.out.println("At line " + pe.lineNumber);
	    System.exit(1);
	}
	System.out.print("Diary contains: ");
	System.out.print(diary.length_journal() + " journals, ");
	System.out.print(diary.length_alarm() + " alarms, ");
	System.out.print(diary.length_event() + " events, ");
	System.out.println(diary.length_toDo() + " toDos.");
	// The alarm threads keep the program running until the pending alarms have fired.
    }


    // Object methods

    /**
     * Return a standard string for this Diary object.
     * <p>
     * This is a mandatory method inherited from parent class Object.
     *
     * @return The string "[Diary: ]".
     */
    public String toString () {

	return "[Diary: ]";
    }


    // Diary interface methods

    public void set_journal (Journal journal, int position) {

	// A null entry removes the one at position, shifting later entries down; a position equal to
	// the current count appends; any other position replaces in place. With 3 journals, position 3
	// appends a fourth, position 1 overwrites the second, and (null, 1) leaves 2.
	if (journal == null) {

	    journals.removeElementAt(position);
	    return;
	}
	if (position == journals.size()) {

	    journals.addElement(journal);
	    return;
	}
	journals.setElementAt(journal, position);
    }


    /**
     * Same remove, append or replace rule as set_journal, applied to the alarm list.
     */
    public void set_alarm (Alarm alarm, int position) {

	if (alarm == null) {

	    alarms.removeElementAt(position);
	    return;
	}
	if (position == alarms.size()) {

	    alarms.addElement(alarm);
	    return;
	}
	alarms.setElementAt(alarm, position);
    }


    /**
     * Same remove, append or replace rule as set_journal, applied to the event list.
     */
    public void set_event (Event event, int position) {

	if (event == null) {

	    events.removeElementAt(position);
	    return;
	}
	if (position == events.size()) {

	    events.addElement(event);
	    return;
	}
	events.setElementAt(event, position);
    }


    public void set_toDo (ToDo toDo, int position) {

	if (toDo == null) {

	    todos.removeElementAt(position);
	    return;
	}
	if (position == todos.size()) {

	    todos.addElement(toDo);
	    return;
	}
	todos.setElementAt(toDo, position);
    }


    public void set_revision (String revision) {

	objectRevision = revision;
    }


    public void set_version (String version) {

	objectVersion = version;
    }


    public void set_language (String language) {

	userLanguage = language;
    }


    public void set_class (String visibility) {

	// Any value other than exactly "PRIVATE" is stored as "PUBLIC", matching how load normalises
	// the CLASS attribute; a null argument throws NullPointerException.
	if (visibility.equals("PRIVATE")) {

	    objectVisibility = visibility;
	}
	else {

	    objectVisibility = "PUBLIC";
	}
    }


    public void set_prodID (String prodID) {

	productID = prodID;
    }
}
