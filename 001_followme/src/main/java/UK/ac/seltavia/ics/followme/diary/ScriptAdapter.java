package UK.ac.seltavia.ics.followme.diary;

import UK.ac.seltavia.ics.followme.scripting.ScriptObject;
import UK.ac.seltavia.ics.followme.util.debug.Debug;

/**
 * An adapter for hooking diary handlers to scripts.
 */
class ScriptAdapter implements DiaryListener {
    protected ScriptObject script;

    /**
     * Constructs a ScriptAdapter object.
     *
     * @param script The scripted handler that is to be adapted
     */
    public ScriptAdapter(ScriptObject script) {
        if (Debug.enabled) {
            Debug.trace(this, "Instantiating ScriptAdapter.");
        }
        if (script == null) {
            throw new IllegalArgumentException("null ScriptObject");
        }
        this.script = script;
    }

    /**
     * Passes events to a script for handling
     *
     * @param e The DiaryEvent to pass
     */
    public void processEvent(DiaryEvent e) {
        if (Debug.enabled) {
            Debug.trace(this, "processEvent entered. cmd=" + e.getCommand());
        }
        script.eval(e.getCommand());
        if (Debug.enabled) {
            Debug.trace(this, "processEvent exited.");
        }
    }
}
