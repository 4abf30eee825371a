package UK.ac.seltavia.ics.followme.diary;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import java.util.EventListener;

/**
 * Diary Event Multicaster.
 *
 * @see java.awt.AWTEventMulticaster
 */
public class DiaryEventMulticaster implements DiaryListener {
    protected EventListener previous;
    protected EventListener next;

    /**
     * Constructs a DiaryEventMulticaster object.
     *
     * @param previous The first listener to add
     * @param next The listener to add along with the first one to the event
     * multicaster
     */
    protected DiaryEventMulticaster(EventListener previous,
                                    EventListener next) {
        if (Debug.enabled) {
            Debug.trace(this, "Instantiating DiaryEventMulticaster.");
        }
        this.previous = previous;
        this.next = next;
    }

    /**
     * Adds a diary listener to a DiaryEventMulticaster and returns the
     * multicaster
     *
     * @param a The first listener to add
     * @param b The listener to add along with the first one to a 
     * DiaryListener-based multicaster
     *
     * @return The new multicaster
     * @see java.awt.AWTEventMulticaster#add
     */
    public static DiaryListener add(DiaryListener a, DiaryListener b) {
        return (DiaryListener) addInternal(a, b);
    }

    /**
     * Removes an old diary listener from a DiaryEventMulticaster and returns
     * the multicaster
     *
     * @param m The listener to remove from a DiaryListener-based multicaster
     * @param l The old listener to remove from m
     *
     * @return The new multicaster
     * @see java.awt.AWTEventMulticaster#remove
     */
    public static DiaryListener remove(DiaryListener m, DiaryListener l) {
        return (DiaryListener) removeInternal(m, l);
    }

    /**
     * Handles Diary events being multicast by sending the event to all of
     * the listeners added to the multicaster
     *
     * @param e The DiaryEvent to multicast
     */
    public void processEvent (DiaryEvent e) {
        ((DiaryListener)previous).processEvent(e);
        ((DiaryListener)next).processEvent(e);
    }

    /**
     * Adds an old EventListener to an EventListener and returns the
     * multicaster
     *
     * @param a The first EventListener to add
     * @param b The listener to add along with the first one to an
     * EventListener based multicaster
     *
     * @return The new multicaster
     * @see java.awt.AWTEventMulticaster#add
     */
    protected static EventListener addInternal(EventListener a,
                                               EventListener b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return new DiaryEventMulticaster(a, b);
    }

    /**
     * Removes an old EventListener from an EventListener and returns
     * the multicaster
     *
     * @param l The EventListener to remove oldl from
     * @param oldl The old EventListener to remove from l
     *
     * @return The new multicaster
     * @see java.awt.AWTEventMulticaster#remove
     */
    protected static EventListener removeInternal(EventListener l,
                                                  EventListener oldl) {
        if (l == oldl || l == null) {
            return null;
        } else if (l instanceof DiaryEventMulticaster) {
            return ((DiaryEventMulticaster)l).remove(oldl);
        } else {
            return l;               // it's not here
        }
    }

    /**
     * Removes an EventListener from an EventListener based multicaster and
     * returns the multicaster
     *
     * @param oldl The old EventListener to remove from this multicaster
     *
     * @return The new multicaster
     * @see java.awt.AWTEventMulticaster#remove
     */
    protected EventListener remove(EventListener oldl) {
        if (oldl == previous) {
            return next;
        }
        if (oldl == next) {
            return previous;
        }
        EventListener a2 = removeInternal(previous, oldl);
        EventListener b2 = removeInternal(next, oldl);
        if (a2 == previous && b2 == next) {
            return this;
        }
        return addInternal(a2, b2);
    }
}
