package UK.ac.seltavia.ics.followme.diary;

import UK.ac.seltavia.ics.followme.mission.MissionElementIface;
import UK.ac.seltavia.ics.followme.mission.Moveable;
import UK.ac.seltavia.ics.followme.scripting.ScriptObject;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;

import java.util.Date;

/**
 * This class forms the implementation for an alarm entry; it can be loaded
 * from an XML string.
 */

public class AlarmImpl implements AlarmEntry, Moveable, Triggerable {
		
	/** List of listeners (that will be called back for alarm entries */
	protected DiaryListener listeners;
	
	/** Thread for alarms */
	protected AlarmThread thread;
	
	/** Time of next alarm */
	protected DateTime alarmTime;
	
	/** Time of last alarm */
	protected DateTime lastAlarmTime;
	
	/** XML tag for time stamp */
	protected static final String TIME_TAG = "start";
	
	/** Alarm entry text */
	protected String entryText;
	
	/** Alarm attached text */
	protected String attachedText;
		
	/** XML tag for attached text */ 
	protected static final String ATTACH_TAG = "attach";
	
	/** XML DOM form */
	protected Document document;
		
	/** Constructor, taking an XML string to load from */
	public AlarmImpl(MissionElementIface mission, String xml)
			throws ParseException, IllegalArgumentException {
		// The mission argument is not used. Construction is the same as from the XML alone.
		this(xml);
	}

	/** Constructor, taking an XML string to load from */
	public AlarmImpl(String xml)
			throws ParseException, IllegalArgumentException {
		
		if(Debug.enabled) {
			Debug.trace(this, "Instantiating AlarmImpl");
		}		
		// The root element's text becomes the entry text. Its "start" attribute gives the alarm
		// time and its "attach" attribute the attachment.
		document = DOMUtil.load(xml);	
		Element root = document.getRoot();
		entryText = root.getText();
		String str = (String)root.getAttribute(TIME_TAG);
		alarmTime = new DateTime(str);
		attachedText = (String)root.getAttribute(ATTACH_TAG);				
	}
	
	/** Constructor,n non XML */
	public AlarmImpl(String time, String text, String attachURL)
			throws IllegalArgumentException {
		alarmTime = new DateTime(time);
		entryText = text;
		attachedText = attachURL;
	}

	/** Public methods */	
	
	public void addDiaryListener(DiaryListener listener) {
	 	// Listeners are chained through DiaryEventMulticaster. The field is null until the first
	 	// listener is added, which dispatchEvent checks.
	 	listeners = DiaryEventMulticaster.add(listeners, listener);
	}
	
	public void removeDiaryListener(DiaryListener listener) {
	 	listeners = DiaryEventMulticaster.remove(listeners, listener);
	}	
	
	/**
	 * A script listener is wrapped in a ScriptAdapter so it receives the same events as a
	 * DiaryListener.
	 */
	public void addDiaryListener(ScriptObject listener) {
	 	addDiaryListener(new ScriptAdapter(listener));
	}
	
	public void removeDiaryListener(ScriptObject listener) {
	 	throw new RuntimeException("** removeDiaryListener Code NYI **");
	}	
	
	/** Protected methods */
	
	protected void dispatchEvent(DiaryEvent evt) {
		if(Debug.enabled) {
			if(listeners == null) {
				Debug.trace(this, "No listeners registered.");
			} else {
				Debug.trace(this, "Despatched event " + evt);
			}
		}
	 	// With no listeners registered the event is dropped.
	 	if(listeners != null) {
			listeners.processEvent(evt);
	 	}
	}

	public void set_text(String text) {entryText = text;}
		
	public String get_text() {return entryText;}
		
	public void set_start(DateTime time) {alarmTime = time;}
		
	public DateTime get_start() {return alarmTime;}
		
	/**
	 * Returns the start time only before the first trigger. Once lastAlarmTime is set it returns
	 * null, so the alarm fires once.
	 */
	public DateTime getNextAlarmTime() {
		if(lastAlarmTime == null) {
			return alarmTime;	
		} else {
			// TODO lastAlarmTime, recurrence rules etc
			return null;
		}
	}
		
	public void set_attach(String url) {attachedText = url;}
	
	public String get_attach() {return attachedText;}
			
	public void set_occurrence(RecurrenceRule rule, int i) {
		// ** NYI *
	}
		
	public RecurrenceRule get_occurrence(int j) {
		// ** NYI *
		return null;
	}
	
	public int length_occurrence() {
		// ** NYI *
		return 0;	
	}
	
	public void set_exception(RecurrenceRule rule, int i) {
		// ** NYI *
	}
		
	public RecurrenceRule get_exception(int j) {
		// ** NYI *
		return null;		
	}
	
	public int length_exception() {
		// ** NYI *
		return 0;	
	}	
	
	public String toString() {
		
		StringBuffer sbuffer = new StringBuffer("");
		
	 	// Throws NullPointerException if no alarm time has been set.
	 	sbuffer.append("ALARM TIME=" + alarmTime.toString());
	 	sbuffer.append("\nTEXT=" + entryText + "\nATTACH=" + attachedText + "");
	 	
	 	return sbuffer.toString();
		
	}
	
	// * trigger start/stop functions to thread the alarms
	
	public void start() {
		// Schedules from getNextAlarmTime. An alarm already past fires at once inside
		// createAlarmThread.
		resume();
	}
	
	public void stop() {
		if(thread != null) {
			thread.stop();
			thread = null;
		}	
	}
	
	/**
	 * Behaves like stop(): the thread is discarded, and resume() builds a new one from the next
	 * alarm time.
	 */
	public void suspend() {
		if(thread != null) {
			thread.stop();
			thread = null;
		}
	}
	
	public void resume() {
		thread = createAlarmThread();
		if(thread != null) {
			thread.start();
		}
	}
	
	/** Finished once no further alarm is due */
	public boolean isFinished() {
		return getNextAlarmTime() == null;
	}
	
	// **** Triggerable ************************************************
	
	public void trigger() {
		// Dispatch the event, save lastAlarmTime, and then repeat...
		// ** NYI rules and time **
		dispatchEvent(new DiaryEvent(this, attachedText));
		// Must be set before resume(). getNextAlarmTime then returns null, so no further thread is
		// created and the late-alarm loop ends.
		lastAlarmTime = alarmTime;
		
		// Re-create/start the thread from the nextAlarmTime
		resume();
	}
	
	/** Create an alarm thread... or null */
	protected AlarmThread createAlarmThread() {
		
		DateTime next = null;
		DateTime current = null;
				
		// Immediately fire off any alarms that are late...
		boolean cont = true;																
		// Fires late alarms immediately and re-reads the next time. The loop stops when the next
		// time is null or not yet passed. An alarm due exactly now goes to the thread, which fires
		// it at once.
		while(cont) {
			next = getNextAlarmTime();
			if(next == null) {
				// None, or expired
				return null;	
			} 
			Date date = new Date();
			current = new DateTime(date);
			if(current.after(next)) {
				// Trigger now, and repeat
				trigger();
			} else {
				 cont = false;
			}
		}
		
		// Otherwise, create a thread						
		return new AlarmThread(this, next);
	}			
}
