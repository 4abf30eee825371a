/*
 * Schedules a suspend and then a resume of one script object on a background thread. The
 * constructor stores the object. `when` turns the two delays from seconds into milliseconds,
 * stores them in fields and starts a thread. That thread's `run` method reads those fields,
 * sleeps, suspends, sleeps again and resumes.
 */
import UK.ac.seltavia.ics.followme.scripting.ScriptObject;

/**
 * This class demonstrates the integration of FollowMe agents with
 * the scripting mechanism. When the <TT>when</TT> command is used,
 * a new thread is created which waits until the designated time
 * to execute the <TT>suspend()</TT> and <TT>resume()</TT> commands
 * on the object itself.
 */
public class StopMe implements Runnable {
    /**
     * The object to suspend and resume.
     */
    ScriptObject object;
    /**
     * Time in ms from now until suspension
     */
    long suspendDelay;
    /**
     * Time in ms between suspension and resumption
     */
    long resumeDelay;

    /**
     * Store the object for later use.
     */
    public StopMe (ScriptObject obj) {
        object = obj;
    }

    /**
     * Initiates the actions on suspension and resumption.
     * @param suspendAfter The time, in seconds, after which the
     * suspension should take place
     * @param resumeAfter The time, in seconds, after the suspension
     * at which the resumption should take place
     */
    public void when (Double suspendAfter, Double resumeAfter) {
        if ((suspendAfter == null) || (resumeAfter == null)) return;
        // Seconds become whole milliseconds by truncation, so 2.5 gives 2500 and 0.0015 gives 1.
        suspendDelay = (long) (suspendAfter.doubleValue ()*1000);
        resumeDelay = (long) (resumeAfter.doubleValue ()*1000);
        // The new thread runs this object's `run` method and reads both delay fields, so they must
        // be assigned before `start` is called.
        new Thread (this).start ();
    }

    /**
     * Wait for the suspension time, suspend the script and
     * then wait for the remaining time and resume it.
     */
    public void run () {
        try {
            //  1.  Wait for the suspension time
            Thread.sleep (suspendDelay);
            //  2.  Suspend
            System.out.println ("Suspending..");
            // The resume delay is counted from this point, so the resume comes `suspendDelay` plus
            // `resumeDelay` after `when` was called.
            object.suspend ();
            //  3.  Wait for the remaining time
            Thread.sleep (resumeDelay);
            //  4.  Resume
            System.out.println ("Resuming..");
            object.resume ();
         } catch (InterruptedException e) {
            //  Interrupted: give up without suspending or resuming further.
        }
    }
}
