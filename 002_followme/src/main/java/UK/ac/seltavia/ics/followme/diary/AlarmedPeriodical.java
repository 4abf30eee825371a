/*
 * Keeps an indexed list of Alarm objects and passes each Moveable lifecycle call (start, stop,
 * suspend, resume) on to every element in index order, casting each to Moveable. The list is
 * edited through set_alarm, which also serves to append and to remove.
 */
package UK.ac.seltavia.ics.followme.diary;

import UK.ac.seltavia.ics.followme.mission.Moveable;
import UK.ac.seltavia.ics.followme.util.FMVector;

/**
* A periodical that holds a list of alarms.
*/
public abstract class AlarmedPeriodical extends Periodical implements Moveable
{
	public FMVector alarms = new FMVector ();

	/**
	* Set, append (i equal to the count) or remove (null value) an alarm element.
	*/
	public void set_alarm (Alarm v, int i)
	{
		if (v == null)
		{
			// A null value removes the element at i rather than storing null.
			alarms.removeElementAt (i);
		}
		else if (i == alarms.size())
		{
			// An index equal to the current count appends; e.g. with 2 alarms, set_alarm(a, 2)
			// adds a third.
			alarms.addElement (v);
		}
		else
		{
			alarms.setElementAt (v, i);
		}
	}

	public Alarm get_alarm (int i)
	{
		return (Alarm) alarms.elementAt (i);
	}

	public int length_alarm ()
	{
		return alarms.size();
	}

	public void start ()
	{
		int i = 0;

		// length_alarm is re-read on each pass, so the bound follows the current count.
		while (i < length_alarm ())
		{
			Moveable p = (Moveable) alarms.elementAt (i);
			p.start ();
			i++;
		}
	}

	public void stop ()
	{
		int i = 0;

		// notify sub-threads
		while (i < length_alarm ())
		{
			Moveable p = (Moveable) alarms.elementAt (i);
			p.stop ();
			i++;
		}
	}

	public void suspend ()
	{
		int i = 0;

		// notify sub-threads
		while (i < length_alarm ())
		{
			Moveable p = (Moveable) alarms.elementAt (i);
			p.suspend ();
			i++;
		}
	}

	public void resume ()
	{
		int i = 0;

		// notify sub-threads
		while (i < length_alarm ())
		{
			Moveable p = (Moveable) alarms.elementAt (i);
			p.resume ();
			i++;
		}
	}

	/**
	 * Get state of this object.
	 *
	 * @return true (instantaneous)
	 */
	public boolean isFinished ()
	{
		// Always reports finished; the alarms' own threads are not consulted.
		return true;
	}
}
