/*
 * Waits in its own thread until a given DateTime, then calls trigger once on its Triggerable
 * parent. If the time has already passed when run starts, it triggers at once without sleeping.
 * The sleep length is DateTime.millisDifference between now and the alarm time.
 */
package UK.ac.seltavia.ics.followme.diary;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

class AlarmThread extends Thread
{
	// This is the time at which this Alarm would like to be woken up.
	protected DateTime alarmTime;
	// This alarm thread, once start() has run; set stops it.
	protected Thread thisThread = null;
	// Who to call when this Alarm goes off.
	protected Triggerable parent;

	public AlarmThread (Triggerable parent, DateTime alarmTime)
	{
		if (Debug.enabled) Debug.trace (this, "Instantiated AlarmThread: " + alarmTime);

		this.alarmTime = alarmTime;
		this.parent = parent;
	}

	public void run ()
	{
		DateTime now = new DateTime ();

		if (Debug.enabled) Debug.trace (this, "AlarmThread currentTime=" + now + " alarmTime=" + alarmTime);

		// make a comparison
		if (now.after (alarmTime))
		{
			if (Debug.enabled) Debug.trace (this, "AlarmThread send instantly!");
			// A time equal to now is not after it, so it falls through and sleeps zero
			// milliseconds before triggering.
			parent.trigger ();
			return;
		}

		// goto sleep
		long deltaMillis = DateTime.millisDifference (now, alarmTime);

		if (Debug.enabled) Debug.trace (this, "AlarmThread waiting for " +(deltaMillis / BigTime.MILLIS_PER_SECOND) + " secs");

		try
		{
			sleep (deltaMillis);
			if (Debug.enabled) Debug.trace (this, "AlarmThread sent trigger.");
			parent.trigger ();
		}
		catch (Exception e)
		{
			// Any exception from sleeping or from the parent's trigger is printed, and the thread
			// ends without retrying.
			System.out.println ("AlarmThread threw " + e);
		}
	}

	public void start ()
	{
		super.start ();
		thisThread = this;
	}

	public void set (DateTime alarmTime)
	{
		if (thisThread.isAlive ())
		{
			thisThread.stop ();
		}

		this.alarmTime = alarmTime;
	}
}
