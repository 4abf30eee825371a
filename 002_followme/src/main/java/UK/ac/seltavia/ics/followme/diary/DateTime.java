/*
 * Holds a point in time as two ints: a day ordinal handled through BigDate, and milliseconds into
 * that day. The time field holds -1 (BigTime.NULL_ORDINAL) when only a date was given. Values come
 * from the current clock, a java.util.Date, an ISO-style string such as 2001-03-04T10:20:30, or
 * another DateTime. Comparisons look at the date first and then the time. addMillis and
 * millisDifference use BigTime's constants to move between days and milliseconds.
 */
package UK.ac.seltavia.ics.followme.diary;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import cmp.business.BigDate;

import java.util.Date;
import java.util.StringTokenizer;

/**
*  A date with an optional time of day.
*/
public class DateTime implements java.io.Serializable
{
	/**
	 * Day number: from a string it comes from BigDate.toOrdinal, from a Date it is whole days
	 * since the Java epoch.
	 */
	public int ordinalDate;
	/**
	 * Milliseconds since the start of the day, or -1 when no time was given.
	 */
	public int ordinalTime;

	protected final static String DATE_DELIMITER = "-";
	protected final static String DATE_TIME_SEPARATOR = "T";
	protected final static String TIME_DELIMITER = ":";

	/// create the current date and time
	public DateTime ()
	{
		this (new Date());
	}

	protected DateTime (Date d) throws IllegalArgumentException
	{
		if (Debug.enabled) Debug.trace (this, "Instantiating DateTime from "+ d);

		if (d == null)
		{
			throw new IllegalArgumentException ("Date/time is null.");
		}

		long sunMillis = d.getTime ();

		if (Debug.enabled) Debug.trace (this, "sunMillis=" + sunMillis);

		// Floor division by 86400000 gives whole days, and the remainder becomes the time; e.g.
		// 90000000 ms gives day 1 and time 3600000, and -3600000 gives day -1 and time 82800000.
		ordinalDate = (int) Math.floorDiv (sunMillis, BigTime.LONG_MILLIS_PER_DAY);

		if (Debug.enabled) Debug.trace (this, "ordinalDate=" + ordinalDate);

		ordinalTime =
			(int) (sunMillis -
				(((long) ordinalDate) * BigTime.LONG_MILLIS_PER_DAY));
	}

	public DateTime (String input) throws IllegalArgumentException
	{
		if (Debug.enabled) Debug.trace (this, "Instantiating String DateTime " + input);

		if (input == null)
		{
			throw new IllegalArgumentException ("Date/time is null.");
		}

		// Splits on T: the first token is the date and the second, if any, the time. Further
		// tokens are ignored, and an empty string yields no token and is rejected.
		StringTokenizer st = new StringTokenizer (input, DATE_TIME_SEPARATOR);

		if (st.hasMoreTokens ())
		{
			// DATE
			this.ordinalDate = parseDate (st.nextToken ());

			// TIME
			if (st.hasMoreTokens ())
			{
				this.ordinalTime = parseTime (st.nextToken ());
			}
			else
			{
				// Date-only input marks the time as absent rather than midnight.
				ordinalTime = BigTime.NULL_ORDINAL;
			}
		}
		else
		{
			throw new IllegalArgumentException ("Invalid date/time "+ input);
		}
	}

	public DateTime (DateTime t)
	{
		if (t == null)
		{
			throw new IllegalArgumentException ("Date/time is null.");
		}

		this.ordinalDate = t.getOrdinalDate ();
		this.ordinalTime = t.getOrdinalTime ();
	}

	public static DateTime parse (String s) throws IllegalArgumentException
	{
		return new DateTime (s);
	}

	/// returns true if this is before p
	public boolean before (DateTime p)
	{
		boolean result = false;

		if (p == null)
		{
			throw new IllegalArgumentException ("Date/time is null.");
		}

		int od = p.getOrdinalDate ();

		// The date decides first; on the same day a missing time (-1) sorts before any set time.
		if (this.ordinalDate < od)
		{
			result = true;
		}
		else if (this.ordinalDate > od)
		{
			result = false;
		}
		else
		{
			/* Need to look at time */
			int ot = p.getOrdinalTime ();

			if (this.ordinalTime < ot)
			{
				result = true;
			}
		}

		return result;
	}

	/// returns true if this is after p
	public boolean after (DateTime p)
	{
		boolean result = false;

		if (p == null)
		{
			throw new IllegalArgumentException ("Date/time is null.");
		}

		int od = p.getOrdinalDate ();

		// Mirror of before, so equal values are neither before nor after each other.
		if (this.ordinalDate > od)
		{
			result = true;
		}
		else if (this.ordinalDate < od)
		{
			result = false;
		}
		else
		{
			/* Need to look at time */
			int ot = p.getOrdinalTime ();

			if (this.ordinalTime > ot)
			{
				result = true;
			}
		}

		return result;
	}

	/**
	 * Returns true if this is between a and b.
	 *
	 * Derived from after.
	 */
	public boolean between (DateTime a, DateTime b)
	{
		// True when this is strictly after exactly one bound, so the order of a and b does not
		// matter. With a earlier than b, a value equal to b counts (after(a) true, after(b)
		// false), but one equal to a does not.
		return after (a) ^ after (b);
	}

	/**
	* Check if object equals this one (same ordinal date and time)
	*
	* @param rhs the object to compare this one against
	* @return true if equal, false otherwise
	*/
	public boolean equals (Object rhs)
	{
		boolean result = false;

		// check initial typing
		if (!(rhs instanceof DateTime))
		{
			result = false;
		}
		else if (((DateTime) rhs).getOrdinalDate () != this.ordinalDate)
		{
			result = false;
		}
		else if (((DateTime) rhs).getOrdinalTime () != this.ordinalTime)
		{
			result = false;
		}
		else
		{
			result = true;
		}

		return result;
	}

	public int getOrdinalDate ()
	{
		return this.ordinalDate;
	}

	public int getOrdinalTime ()
	{
		return this.ordinalTime;
	}

	/// get Date/Time formatted yyyy-mm-ddThh:mm:ss
	/// if time not set then only the date is given
	public String toString ()
	{
		// Year, month and day come from BigDate; the time is appended only when set, since new
		// BigTime(-1) would throw.
		BigDate d = new BigDate (ordinalDate);

		StringBuffer result = new StringBuffer ();
		// YYYY-MM-DD
		result.append (to2CharString (d.getYYYY ()) + DATE_DELIMITER);
		result.append (to2CharString (d.getMM ()) + DATE_DELIMITER);
		result.append (to2CharString (d.getDD ()));

		// T HH:MM:SS
		if (ordinalTime != BigTime.NULL_ORDINAL)
		{
			BigTime t = new BigTime (ordinalTime);
			result.append (DATE_TIME_SEPARATOR + t.toString ());
		}

		return new String (result);
	}

	// only days
	public String toFullString ()
	{
		BigDate d = new BigDate (ordinalDate);

		return d.toString ();
	}

	/**
	 * Add milliseconds to this.
	 *
	 * @param intMillis The milliseconds to add.
	 */
	public void addMillis (int intMillis)
	{
		addMillis ((long) intMillis);
	}

	/**
	 * Add milliseconds to this.
	 *
	 * @param longMillis The milliseconds to add.
	 */
	public void addMillis (long longMillis)
	{
		// Needs a set time, because with ordinalTime -1 the BigTime constructor throws. Days
		// carried by BigTime.addMillis move the date, e.g. 23:00 plus 2 hours gives 01:00 on the
		// next day.
		BigTime t = new BigTime (ordinalTime);
		int d = t.addMillis (longMillis);
		ordinalTime = t.getOrdinal ();
		ordinalDate += d;
	}

	/**
	 * Calculate difference, in milliseconds, between two DateTimes.
	 *
	 * @param a first time
	 * @param b second time
	 *
	 * @return Difference between a and b, in milliseconds.
	 */
	public static long millisDifference (DateTime a, DateTime b)
	{
		if (a == null || b == null)
		{
			throw new IllegalArgumentException ("Date/time is null.");
		}

		long result;
		DateTime f = null;
		DateTime l = null;

		// Puts the later value in l, so the result does not depend on argument order.
		if (a.after (b))
		{
			f = b;
			l = a;
		}
		else
		{
			f = a;
			l = b;
		}

		/* Difference in days (as millis) */
		result = BigTime.LONG_MILLIS_PER_DAY * (long) (l.getOrdinalDate () - f.getOrdinalDate ());

		/* Plus difference in ordinal time */
		long delta = (long) (l.getOrdinalTime () - f.getOrdinalTime ());

		if (delta >= 0)
		{
			result += delta;
		}
		else
		{
			result += delta;
		}

		return result;
	}

	/**
	 * Convert ISO yyyy-mm-dd to ordinal date.
	 */
	private static int parseDate (String input)
	{
		int result = 0;

		if (input == null)
		{
			throw new IllegalArgumentException ("Date is null.");
		}

		// A missing month or day defaults to 1, so 2001 means 2001-01-01 and 2001-03 means
		// 2001-03-01.
		StringTokenizer st = new StringTokenizer (input, DATE_DELIMITER);

		if (st.hasMoreTokens ())
		{
			int year = 0;
			int month = 0;
			int day = 0;

			try
			{
				/* Got token, parse year */
				year = Integer.parseInt (st.nextToken ());

				/* Got year, try for month and day */
				month = -1;
				day = -1;

				try
				{
					month = Integer.parseInt (st.nextToken ());
					day = Integer.parseInt (st.nextToken ());
				}
				catch (Exception irrelevant)
				{
					// Any failure in month or day, whether missing or non-numeric, keeps an
					// already parsed month and sets day 1; e.g. 2001-xx-04 becomes 2001-01-01.
					if (month == -1)
					{
						/* If we didn't parse month, say January */
						month = 1;
					}

					day = 1;
				}
			}
			catch (Exception unused)
			{
				// At this stage only a non-numeric year is fatal.
				throw new IllegalArgumentException ("Invalid year in date "+ input);
			}

			// The final check is left to BigDate.isValid; a rejected date raises
			// IllegalArgumentException.
			if (BigDate.isValid (year, month, day))
			{
				result = BigDate.toOrdinal (year, month, day);
			}
			else
			{
				throw new IllegalArgumentException ("Invalid date "+ input);
			}
		}
		else
		{
			throw new IllegalArgumentException ("Invalid date "+ input);
		}

		return result;
	}

	/**
	 * Convert ISO hh:mm:ss to ordinal time.
	 */
	private static int parseTime (String input)
	{
		int result = 0;

		if (input == null)
		{
			throw new IllegalArgumentException ("Time is null.");
		}

		StringTokenizer st = new StringTokenizer (input, TIME_DELIMITER);

		if (st.hasMoreTokens ())
		{
			int hour = 0;
			int minute = 0;
			float second = 0;

			/* Got token, parse hour */
			try
			{
				// Hour and minute are both required; either one missing or non-numeric is
				// rejected.
				hour = Integer.parseInt (st.nextToken ());
				minute = Integer.parseInt (st.nextToken ());
			}
			catch (Exception unused)
			{
				throw new IllegalArgumentException (
					"Invalid hour or minute in time "+ input);
			}

			/* Got hour and minute, try for seconds and fractions */
			try
			{
				// Seconds are optional and may carry a fraction, e.g. 10:20:30.5; 10:20 alone
				// gives 10 * 3600000 + 20 * 60000 = 37200000.
				second = (new Float (st.nextToken ())).floatValue ();
			}
			catch (NumberFormatException e)
			{
				throw new IllegalArgumentException ("Invalid second in time "+ input);
			}
			catch (Exception ignore)
			{
				/* No second, leave as 0.0 */
			}

			// The float form of the range check is used, so 59.999 seconds passes.
			if (BigTime.isValid (hour, minute, second))
			{
				result = BigTime.toOrdinal (hour, minute, second);
			}
			else
			{
				throw new IllegalArgumentException ("Invalid time "+ input);
			}
		}
		else
		{
			throw new IllegalArgumentException ("Invalid time "+ input);
		}

		return result;
	}

	/**
	 * Get a two-digit string representing a number.
	 */
	private static String to2CharString (int i)
	{
		String result = "";

		if (i < 10)
		{
			result = "0" + i;
		}
		else
		{
			result = (new Integer (i)).toString ();
		}

		return result;
	}
}
