package UK.ac.seltavia.ics.followme.diary;

import java.util.EventListener;

/**
 * Diary listener, receiving diary events through processEvent.
 *
 * @see java.util.EventListener
 */
public interface DiaryListener extends EventListener {
    /**
     * Processes an incoming DiaryEvent; implementations supply the handling.
     *
     * @param event The event to process
     */
    public void processEvent(DiaryEvent event);
}
