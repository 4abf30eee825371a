/*
 * Joins two listeners into one node so that a single DiaryListener reference can stand for a whole
 * chain. add builds nested nodes, processEvent forwards each event to previous and then next, and
 * remove takes one listener out of the tree.
 */
package UK.ac.seltavia.ics.followme.diary.event;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import java.util.EventListener;

/**
 * DiaryEventMulticaster.
 * <p>
 * This class manages a chain of listeners for DiaryEvents.
 * To send a DiaryEvent to the chained listeners, call processEvent(event);
 * <p>
 * This class supports sending processEvent to all registered listeners in order of their registration.
 */

public class DiaryEventMulticaster implements DiaryListener {

    /** The first listener. */
    protected EventListener previous;
    /** The second listener. */
    protected EventListener next;

    /**
     * Construct a MultiListener.
     * 
     * @param previous The first listener.
     * @param next The second listener.
     */
    public DiaryEventMulticaster(EventListener previous, EventListener next) {
	if (Debug.enabled) Debug.trace(this, "Instantiating DiaryEventMulticaster.");
	this.previous = previous;
	this.next= next;
    }

    public static DiaryListener add(DiaryListener prev, DiaryListener next) {
	
	// An empty side yields the other listener unwrapped. For example, add(null,a) is a and
	// add(a,b) is M(a,b). Then add(M(a,b),c) is M(M(a,b),c), which delivers to a, b, then c in
	// registration order.
	return ((prev == null) ? next
			    : ((next == null) ? prev : new DiaryEventMulticaster(prev, next)));

    }

    public static DiaryListener remove(DiaryListener l, DiaryListener oldl) {
	// Removing the only listener yields null, meaning an empty chain. A null chain also stays
	// null.
	if ((l == oldl) || (l == null)) {
	    return null;
	} else if (l instanceof DiaryEventMulticaster) {
	    // Removal is delegated to the node's instance remove, which searches both branches.
	    return (DiaryListener)(((DiaryEventMulticaster)l).remove(oldl));
	} else {
	    // A single listener that is not the one being removed comes back unchanged.
	    return l;        // it's not here
	}
    }
    
    /**
     * Calls the associated processEvent method.
     *
     * @param evt a DiaryEvent object
     */
    public void processEvent(DiaryEvent evt) {
	((DiaryListener)previous).processEvent(evt);
	((DiaryListener)next).processEvent(evt);
    }
    
    /**
     * Same collapsing as add, but typed as EventListener for use inside remove.
     */
    protected static EventListener addInternal(EventListener A, EventListener B) {
	if (A == null)  return B;
	if (B == null)  return A;
	return new DiaryEventMulticaster(A, B);
    }
    
    protected static EventListener removeInternal(EventListener A, EventListener B) {
	if ((A == B) || (A == null)) {
	    return null;
	} else if (A instanceof DiaryEventMulticaster) {
	    return ((DiaryEventMulticaster)A).remove(B);
	} else {
	    return A;        // it's not here
	}
    }

  /**
   * A direct child match returns the sibling. Otherwise remove runs on both branches and rebuilds
   * only if something changed. For example, M(M(a,b),c).remove(b) gives a2=a and b2=c, so the
   * result is M(a,c).
   */
  public EventListener remove(EventListener oldl) {
        if (oldl == previous) {
            return next;
        }
        if (oldl == next) {
            return previous;
        }
        EventListener a2 = removeInternal(previous, oldl);
        EventListener b2 = removeInternal(next, oldl);
        // The node is returned as-is when neither branch contained the listener, so no new node is
        // built.
        if (a2 == previous && b2 == next) { 
            return this;
        }
        return addInternal(a2, b2);
    }
}
