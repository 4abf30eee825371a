/*
 * A diary notification that carries the object that fired it and an optional command string for
 * higher-level handling. Listeners receive it through DiaryListener.processEvent.
 */
package UK.ac.seltavia.ics.followme.diary.event;

import java.util.EventObject;

/**
 * DiaryEvents are used to notify interested parties that some Diary object has been triggered. 
 * <p>
 * Similar to the AWT-EVENT model, if one wants to register to be notified in this event model, 
 * one has to implement the DiaryListener interface and register using the addDiaryListener. 
 * Once one no longer wants to be notified, one should deregister using the removeDiaryListener.
 * <p>
 * The DiaryEvent class represents the event, and the DiaryListener interface represents the listener. 
 * It contains one method: void processEvent(DiaryEvent evt); 
 * <p>
 * This class uses Java's built in <EM>EventObject</EM> implementation.
 */

public class DiaryEvent extends EventObject {

    /** Conversational command to be executed */
    protected	String command;

    /**
     * Construct a diary event.
     * 
     * @param source the object triggering the event.
     */
    public DiaryEvent ( Object source ) {
	super(source);
	// Without a command string, getCommand returns null for this event.
	command = null;
    }

    /**
     * Construct a diary event.
     * 
     * @param source the object triggering the event.
     * @param line a conversational string to be processed at a higher level.
     */

    public DiaryEvent ( Object source, String line ) {
	super(source);
	// The line is stored as given; null is allowed and behaves the same as the one-argument
	// constructor.
	command = line;
    }

    /**
     * Retrieves the conversational string.
     *
     * @return command string
     */
    public String getCommand(){
	return command;
    }

    /**
     * Shorthand for printing down this event. 
     *
     * @return A string holding a description of this event.
     */

    public String toString() {
	// source is the protected field inherited from EventObject. A missing command prints as the
	// text null, for example SomeClass[source=x command=null].
	return getClass().getName() + "[source=" + source + " command=" + command +"]";
    }

}
