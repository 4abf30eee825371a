/*
 * The callback type for diary events. DiaryEventMulticaster joins several of these into one.
 */
package UK.ac.seltavia.ics.followme.diary.event;

import java.util.EventListener;

/**
 * DiaryListener is a listener for diary events.
 * <p>
 * Similar to the AWT-EVENT model, if one wants to register to be notified in this event model, 
 * one has to implement the DiaryListener interface and register using the addDiaryListener. 
 * Once one no longer wants to be notified, one should deregister using the removeDiaryListener.
 * <p>
 * The DiaryEvent class represents the event, and the DiaryListener interface represents the listener. 
 * It contains one method: void processEvent(DiaryEvent evt); 
 * <p>
 * This interface uses Java's built in <EM>EventListener</EM> implementation.
 */

public interface DiaryListener extends EventListener {

    /**
     * A multicaster calls this for each listener it holds, passing the same event object to each
     * one in turn.
     */
    public void processEvent(DiaryEvent evt);

}
