/*
 * A listener that prints each diary event it receives to standard output.
 */
package UK.ac.seltavia.ics.followme.diary.test;

import UK.ac.seltavia.ics.followme.diary.event.DiaryEvent;
import UK.ac.seltavia.ics.followme.diary.event.DiaryListener;

/**
 * SimpleDiaryListener.
 */

public class SimpleDiaryListener implements DiaryListener {

     /**
     * Processes a diary event.
     * <p>
     * This particular implementation simply prints down the event's toString() method.
     *
     * @param evt a DiaryEvent object.
     */

    public void processEvent(DiaryEvent evt) {
	// Concatenation calls DiaryEvent.toString, which prints the class name, source and command.
	System.out.println("(MyDiaryListener) Event received: " + evt);
   }

}
