/*
 * On a new thread for each call, suspends a script object after one delay and resumes it after a
 * second delay, with both delays given in seconds; a null time leaves the object untouched.
 */
import UK.ac.seltavia.ics.followme.scripting.ScriptObject;

public class StopMe implements Runnable
{
	ScriptObject object;
	long suspendDelay;
	long resumeDelay;
	public StopMe(ScriptObject o)
	{
		object = o;
	}
	public void stopMe(Double suspendTime, Double resumeTime)
	{
		if ((suspendTime == null) || (resumeTime == null))
			return;
		// Seconds are scaled before the cast, so 1.5 seconds becomes 1500 ms.
		suspendDelay = (long) (suspendTime. doubleValue()*1000);
		resumeDelay = (long) (resumeTime. doubleValue()*1000);
		new Thread(this).start();
	}
	public void run()
	{
		try
		{
			// An interrupt during either sleep ends the run and skips any step not yet done.
			Thread.sleep(suspendDelay);
			System.out.println("Suspending..");
			object.suspend();
			Thread.sleep(resumeDelay);
			System.out.println("Resuming..");
			object.resume();
		}
		catch (InterruptedException e)
		{
		}
	}
}
