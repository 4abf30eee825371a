/*
 * A one-shot diary alarm. It holds an inherited start time and entry text, the text attached to
 * each fired event, and a chain of DiaryListener objects. start and resume call createAlarmThread:
 * if the start time has already passed, it fires at once; otherwise it hands the time to an
 * AlarmThread, which sleeps and then calls trigger. trigger sends a DiaryEvent carrying the
 * attached text to the listeners, sets lastAlarmTime and calls resume again. From then on
 * getNextAlarmTime returns null, so no further thread is made.
 */
package UK.ac.seltavia.ics.followme.diary;

import UK.ac.seltavia.ics.followme.diary.event.DiaryEvent;
import UK.ac.seltavia.ics.followme.diary.event.DiaryEventMulticaster;
import UK.ac.seltavia.ics.followme.diary.event.DiaryListener;
import UK.ac.seltavia.ics.followme.mission.Moveable;
import UK.ac.seltavia.ics.followme.scripting.ScriptObject;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;
import UK.ac.seltavia.ics.followme.util.dom.FilteredElementIterator;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;
import com.ms.xml.util.Name;

public class Alarm extends Periodical implements Moveable, Triggerable
{
	/**
	 * Head of the listener chain. It is null with no listeners, the listener itself with one, and
	 * a DiaryEventMulticaster joining the earlier chain to the newcomer as more are added.
	 */
	public DiaryListener listeners = null;

	/**
	 * The thread waiting for the next alarm, or null when none is pending; transient, so Java
	 * serialisation skips it.
	 */
	private transient AlarmThread thread;

	/**
	 * Set to startTime once the alarm has fired; while it is null, getNextAlarmTime still reports
	 * startTime.
	 */
	public DateTime lastAlarmTime = null;
	public String attachedText = null;

	protected static final String TAG = "ALARM";
	protected static final String ATTACH_TAG = "attach";


	public Alarm ()
	{
	}

	// parse XML
	public Alarm (String xml) throws ParseException, IllegalArgumentException
	{
		// Reads the first ALARM element the iterator yields. Its text becomes the entry text, and
		// its start attribute is parsed by DateTime, which throws IllegalArgumentException on bad
		// input. Its attach attribute becomes the event payload.
		if (Debug.enabled) Debug.trace (this, "Instantiating Alarm");
		Document doc = DOMUtil.load (xml);

		FilteredElementIterator it = new FilteredElementIterator (doc.getRoot (), Name.create (TAG), Element.ELEMENT);
		Element e = it.toFirst ();
		entryText = e.getText ();

		// Parse the diary alarmTime and plain text
		String alarmTimeText = (String) e.getAttribute ("start");

		if (Debug.enabled) Debug.trace (this, "Alarm Time text=" + alarmTimeText);

		startTime = new DateTime (alarmTimeText);

		attachedText = (String) e.getAttribute (ATTACH_TAG);
		// Each ORULE child, e.g. <ORULE rule="MD1 #12"/>, adds a repeat of the alarm.
		FilteredElementIterator r = new FilteredElementIterator (e, Name.create (ORULE_TAG), Element.ELEMENT);
		for (Element o = r.toFirst (); o != null; o = r.toNext ())
		{
			occurrences.addElement (new RecurrenceRule ((String) o.getAttribute ("rule")));
		}
	}

	/**
	 * when must be in the form DateTime(String) accepts, e.g. 2001-03-04T10:20; icon becomes the
	 * text sent with each event.
	 */
	public Alarm (String when, String what, String icon) throws IllegalArgumentException
	{
		startTime = new DateTime (when);
		entryText = what;
		attachedText = icon;
	}


	// Add a new diary listener.
	public void addDiaryListener (DiaryListener listener)
	{
		// Adding null leaves the chain unchanged; the first listener is stored directly, with no
		// multicaster.
		DiaryListener current = listeners;
		listeners = (current == null ? listener
			: listener == null ? current : new DiaryEventMulticaster (current, listener));
	}


	// Remove a diary listener.
	public void removeDiaryListener (DiaryListener listener)
	{
		// Removing the head itself, or removing from an empty chain, empties it. A multicaster is
		// asked to drop the listener, and a different single listener is kept.
		DiaryListener current = listeners;
		listeners = (DiaryListener) (current != listener && current != null
			? current instanceof DiaryEventMulticaster ? ((DiaryEventMulticaster) current).remove (listener)
			: current : null);
	}

	public void addDiaryListener (ScriptObject listener)
	{
		// Wraps the script object in a ScriptAdapter so it joins the same chain as ordinary
		// listeners.
		addDiaryListener (new ScriptAdapter(listener));
	}

	public void removeDiaryListener (ScriptObject listener)
	{
		throw new RuntimeException ("** removeDiaryListener Code NYI **");
	}

	// Send an event to the registered listeners.
	protected void dispatchEvent (DiaryEvent e)
	{
		if (Debug.enabled)
		{
			if (listeners == null)
			{
				Debug.trace (this, "No listeners registered.");
			}
			else
			{
				Debug.trace (this, "Despatched event " + e);
			}
		}

		// With no listeners the event is simply dropped.
		if (listeners != null)
		{
			listeners.processEvent (e);
		}
	}

	/**
	 * Gives startTime only until the alarm has fired, and null afterwards, which makes
	 * createAlarmThread return null and ends the cycle.
	 */
	public DateTime getNextAlarmTime ()
	{
		DateTime result = null;

		// no Alarm time earlier then last one
		if (lastAlarmTime == null)
		{
			result = startTime;
		}
		// otherwise the earliest repeat after the last alarm
		for (int i = 0; lastAlarmTime != null && i < length_occurrence (); i++)
		{
			DateTime t = get_occurrence (i).next (startTime, lastAlarmTime);
			if (t != null && (result == null || t.before (result))) result = t;
		}

		return result;
	}

	public void set_attach (String text)
	{
		attachedText = text;
	}

	public String get_attach ()
	{
		return attachedText;
	}

	public String toString ()
	{
		StringBuffer result = new StringBuffer ("ALARM TIME=" + startTime);
		result.append ("\nTEXT="+entryText+"\nATTACH="+attachedText);
		return result.toString ();
	}

	// ___________ implement Moveable __________

	public void start ()
	{
		resume ();
	}

	public void stop ()
	{
		if (Debug.enabled) Debug.trace (this, "stop invoked");

		if (thread != null)
		{
			thread.stop ();
			thread = null;
		}
	}

	public void suspend ()
	{
		if (thread != null)
		{
			thread.stop ();
			thread = null;
		}
	}

	public void resume ()
	{
		// May fire the alarm on the calling thread when it is already due, and leaves thread null
		// when nothing is pending.
		thread = createAlarmThread ();

		if (thread != null)
		{
			thread.start ();
		}
	}

	// ___________ implement Triggerable __________

	public void trigger ()
	{
		DateTime fired = getNextAlarmTime ();
		// dispatch event
		DiaryEvent e = new DiaryEvent (this, attachedText);
		// Listeners run on the calling thread, which is the AlarmThread when the alarm fires on
		// time.
		dispatchEvent (e);

		// get next alarm - the same until changed
		lastAlarmTime = fired;
		// lastAlarmTime must be set before resume: getNextAlarmTime then returns null, so the same
		// time is not fired again.
		resume ();
	}

	// Triggers alarms already due, then creates a thread waiting for the next one.
	protected AlarmThread createAlarmThread ()
	{
		boolean ready = false;
		DateTime t = null;

		do
		{
			// Loops because trigger changes what getNextAlarmTime returns; after one overdue
			// firing the next pass sees null and returns.
			t = getNextAlarmTime ();

			if (t == null)
			{
				return null;
			}
			else if ((new DateTime ()).after (t))
			{
				trigger ();
			}
			else
			{
				ready = true;
			}
		}
		while (!ready);

		// The thread is given a time that was still in the future when it was checked.
		return new AlarmThread (this, t);
	}
}
