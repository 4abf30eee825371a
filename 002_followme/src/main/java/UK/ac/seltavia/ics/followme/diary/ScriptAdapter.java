/*
 * Lets a ScriptObject act as a DiaryListener: each diary event it receives is handled by
 * evaluating the event's command string in the wrapped script.
 */
package UK.ac.seltavia.ics.followme.diary;

import UK.ac.seltavia.ics.followme.diary.event.DiaryEvent;
import UK.ac.seltavia.ics.followme.diary.event.DiaryListener;
import UK.ac.seltavia.ics.followme.scripting.ScriptObject;
import UK.ac.seltavia.ics.followme.util.debug.Debug;

/**
 * Adapts ScriptObjects so that they can be used as Diary Listeners.
 */
class ScriptAdapter
implements DiaryListener, UK.ac.seltavia.ics.followme.diary.DiaryListener
{

    // attributes

    protected ScriptObject script;


    // Constructors

    /**
     * Constructs an adapter for the given script object.
     * @param script The script object to be adapted.
     */
    public ScriptAdapter (ScriptObject script) {

	super();
	if (Debug.enabled) {
	    Debug.trace(this, "Instantiating ScriptAdapter.");
	}
	// A null script is rejected here, so processEvent can use the field without checking it.
	if (script == null) throw new IllegalArgumentException("null ScriptObject");
	this.script = script;
    }


    // DiaryListener methods

    public void processEvent (DiaryEvent event) {

	if (Debug.enabled) {
	    Debug.trace(this, "processEvent entered. cmd="+event.getCommand());
	}

	// The command text is passed to eval unchanged, and whatever eval returns is discarded.
	this.script.eval(event.getCommand());

	if (Debug.enabled) {
	    Debug.trace(this, "processEvent exited.");
	}
    }

    /**
     * Passes events to a script for handling
     *
     * @param e The DiaryEvent to pass
     */
    public void processEvent(UK.ac.seltavia.ics.followme.diary.DiaryEvent e) {
        if (Debug.enabled) {
            Debug.trace(this, "processEvent entered. cmd=" + e.getCommand());
        }
        script.eval(e.getCommand());
        if (Debug.enabled) {
            Debug.trace(this, "processEvent exited.");
        }
    }
}
