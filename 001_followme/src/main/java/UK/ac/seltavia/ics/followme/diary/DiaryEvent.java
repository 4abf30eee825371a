package UK.ac.seltavia.ics.followme.diary;

import java.util.EventObject;

/**
 * Simplified event class for use by the Time and Date service, based on
 * java.util.EventObject.
 */
public class DiaryEvent extends EventObject {
    protected String command;

    /**
     * Constructs a prototypical DiaryEvent
     *
     * @param source The object on which the DiaryEvent
     * occurred
     */
    public DiaryEvent(Object source) {
        super(source);
        command = null;
    }

    /**
     * Constructs a prototypical DiaryEvent
     *
     * @param source The object on which the DiaryEvent
     * occurred
     * @param cmd The command that is to be performed in response to this event
     */
    public DiaryEvent(Object source, String cmd) {
        super(source);
        command = cmd;
    }

    /**
     * Gets the command associated with this DiaryEvent.
     *
     * @return The command associated with this DiaryEvent
     */
    public String getCommand() {
        return command;
    }

    /**
     * Returns a String representation of this EventObject.
     *
     * @return A String representation of this EventObject
     */
    public String toString() {
        return getClass().getName()
                + "[source=" + source
                + " command=" + command + "]";
    }
}
