package UK.ac.seltavia.ics.followme.diary;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import java.util.Date;

/**
 * This class implements a Thread for an alarm.
 */

class AlarmThread extends Thread {
	
	/** Time for next alarm */
	protected DateTime alarmTime;
	
	/** This thread */
	protected Thread thisThread;
	
	/** Parent */
	protected Triggerable parent;
	
	/** Constructor */
	public AlarmThread(Triggerable parent, DateTime firstAlarmTime) {
		// The thread is not started here. run() begins only after start().
		if(Debug.enabled) {
			Debug.trace(this, "Instantiated AlarmThread: " + firstAlarmTime);
		}		
		alarmTime = firstAlarmTime;
		this.parent = parent;		
	}

	/** Main thread worker */
	public void run() {
		
		DateTime currentTime;
		Date date;
		
		date = new Date();
		currentTime = new DateTime(date);
		
		if(Debug.enabled) {
			Debug.trace(this, "AlarmThread currentTime=" + 
					currentTime + " alarmTime=" + alarmTime); 
		}
		
		// Fire away?
		if(currentTime.after(alarmTime)) {
			if(Debug.enabled) {
				Debug.trace(this, "AlarmThread send instantly!");
			}
			parent.trigger();
			return;
		}
		
		// Sleep then fire away...
		long ttime = DateTime.millisDifference(currentTime, alarmTime);
		
		if(Debug.enabled) {
			Debug.trace(this, "AlarmThread waiting for " + ttime/1000 + " secs"); 
		}	
		
		try {
			// An interrupted sleep skips the trigger. Any exception from the sleep or from
			// trigger() is printed, not rethrown.
			sleep(ttime);
			if(Debug.enabled) {
				Debug.trace(this, "AlarmThread sent trigger.");
			}
			parent.trigger();									
		} catch(Exception e) {
			System.out.println("AlarmThread threw " + e);
		}
	}		
		
	/** Start overriden... */
	public void start() {
		super.start();
		// thisThread is only set after start(), so set() must not be called before start().
		thisThread = this;
	}
	
	/** Set a new start time */
	public void set(DateTime time) {
		// A stopped Thread cannot be started again, so the new time takes effect only through a
		// new AlarmThread.
		if(thisThread.isAlive()) {
			thisThread.stop();
		}
		// Set new time
		alarmTime = time;
	}			
}
