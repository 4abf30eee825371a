/*
 * Represents a time of day as one int, the milliseconds since midnight, and converts between that
 * ordinal and hour, minute, second and millisecond fields. The setters check each field and then
 * go through setOrdinal, which keeps the range 0 to 86399999. The getters recover the fields by
 * division and remainder. addMillis moves the time and returns how many whole days were carried,
 * which DateTime adds to its date.
 */
package UK.ac.seltavia.ics.followme.diary;

/**
 * The time of day as a number of milliseconds.
 *
 * The time of day (up to milliseconds) from 0 (00:00:00) to 86399999
 * (23:59:59.999) hence the range of millis since midnight is 0 to 86399999; if
 * an object of this type is instantiated with a value outside this range, an
 * IllegalArgumentException is thrown.
 */
class BigTime
{
	/* PURPOSE: To avoid cluttering up the numbers in the code below. */
	public static final int MILLIS_PER_SECOND = 1000;
	public static final int MILLIS_PER_MINUTE = 60000;
	public static final int MILLIS_PER_HOUR = 3600000;
	public static final int MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
	public static final long LONG_MILLIS_PER_DAY = (long) MILLIS_PER_DAY;
	/**
	 * Marker for a missing time; setOrdinal rejects it, but toString prints it as an empty string.
	 */
	public static final int NULL_ORDINAL = -1;
	public static final int MIN_ORDINAL = 0;
	/**
	 * 86399999, i.e. 23:59:59.999.
	 */
	public static final int MAX_ORDINAL = MILLIS_PER_DAY - 1;

	/* PURPOSE: Used to encode the hours, minutes and seconds. */
	protected int ordinal;

	public BigTime (int ord)
	{
		setOrdinal (ord);
	}

	public BigTime (int h, int m, int s)
	{
		set (h, m, s);
	}

	/**
	 * Seconds may carry a fraction, e.g. 3.5 gives 3 seconds and 500 milliseconds.
	 */
	public BigTime (int h, int m, float s)
	{
		set (h, m, s);
	}

	public BigTime (BigTime t)
	{
		// Copies the ordinal directly, without the range check in setOrdinal.
		this.ordinal = t.getOrdinal ();
	}

	public static boolean isValid (int h, int m, int s)
	{
		boolean result = true;

		if (h < 0 || h > 23)
		{
			result = false;
		}

		if (m < 0 || m > 59)
		{
			result = false;
		}

		if (s < 0 || s > 59)
		{
			result = false;
		}

		return result;
	}

	public static boolean isValid (int h, int m, float s)
	{
		boolean result = true;

		if (h < 0 || h > 23)
		{
			result = false;
		}

		if (m < 0 || m > 59)
		{
			result = false;
		}

		// Unlike the int form, this accepts fractional seconds below 60, e.g. 59.999.
		if (s < 0 || s >= 60)
		{
			result = false;
		}

		return result;
	}

	public static int toOrdinal (int h, int m, int s, int msec)
	{
		// No range check here; e.g. (1, 2, 3, 500) gives 3600000 + 120000 + 3000 + 500 = 3723500.
		return h * MILLIS_PER_HOUR + m * MILLIS_PER_MINUTE + s *
			MILLIS_PER_SECOND + msec;
	}

	public static int toOrdinal (int h, int m, int s)
	{
		return h * MILLIS_PER_HOUR + m * MILLIS_PER_MINUTE + s *
			MILLIS_PER_SECOND;
	}

	public static int toOrdinal (int h, int m, float s)
	{
		// Splits s into whole seconds and a fraction; the fraction times 1000 is truncated, so
		// float rounding can lose a millisecond.
		int intSec = (new Float (s)).intValue ();
		float floatMsec = s - (new Integer (intSec)).floatValue ();

		return h * MILLIS_PER_HOUR + m * MILLIS_PER_MINUTE + intSec *
			MILLIS_PER_SECOND + (new Float (floatMsec * MILLIS_PER_SECOND)).intValue ();
	}

	/**
	 * Set the object's ordinal time.
	 *
	 * Throws IllegalArgumentException if the ordinal time is outside
	 * the range [0, 86399999]; the value is stored before the check.
	 */
	public void setOrdinal (int o)
	{
		this.ordinal = o;

		if (o < 0)
		{
			throw new IllegalArgumentException ("Illegal time " + o);
		}

		if (o > MAX_ORDINAL)
		{
			throw new IllegalArgumentException ("Illegal time " + o);
		}
	}

	public void set (int h, int m, int s)
	{
		set (h, m, s, 0);
	}

	public void set (int h, int m, float s)
	{
		int intSec = (new Float (s)).intValue ();
		float floatMsec = s - (new Integer (intSec)).floatValue ();
		int msec = (new Float (floatMsec * MILLIS_PER_SECOND)).intValue ();

		set (h, m, intSec, msec);
	}

	public void set (int h, int m, int s, int msec)
	{
		// Every field is checked before the sum is built, so this path cannot produce an ordinal
		// above 86399999.
		if (h < 0 || h > 23)
		{
			throw new IllegalArgumentException ("Illegal hour in time " + h);
		}

		if (m < 0 || m > 59)
		{
			throw new IllegalArgumentException ("Illegal minute in time " + m);
		}

		if (s < 0 || s > 59)
		{
			throw new IllegalArgumentException ("Illegal second in time " + s);
		}

		if (msec < 0 || msec > 999)
		{
			throw new IllegalArgumentException ("Illegal millisecond in time " +
				msec);
		}

		setOrdinal (h * MILLIS_PER_HOUR + m * MILLIS_PER_MINUTE + s *
			MILLIS_PER_SECOND + msec);
	}

	/**
	 * Get the object's ordinal time.
	 *
	 * This returns int in the range [0, 86399999].
	 */
	public int getOrdinal ()
	{
		return this.ordinal;
	}

	/**
	 * Get the object's hour, 0 to 23.
	 */
	public int getHH ()
	{
		// For 3723500 this gives 3723500 / 3600000 = 1 hour.
		return (ordinal / MILLIS_PER_HOUR);
	}

	/**
	 * Get the object's minute, 0 to 59.
	 */
	public int getMM ()
	{
		// For 3723500: (3723500 % 3600000) / 60000 = 123500 / 60000 = 2 minutes.
		return (ordinal % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;
	}

	/**
	 * Get the object's second, 0 to 59.
	 */
	public int getSS ()
	{
		// For 3723500: (3723500 % 60000) / 1000 = 3500 / 1000 = 3 seconds.
		return (ordinal % MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;
	}

	/**
	 * Get the object's second and millisecond, 0.000 to 59.999, as a floating
	 * point number.  If the time is not integer, the resolution of this is one
	 * millisecond.
	 */
	public float getSSS ()
	{
		// Adds the millisecond remainder as a fraction, e.g. 3 + 500 / 1000 = 3.5.
		return
			(new Integer (getSS ())).floatValue ()
				+ (new Integer (ordinal % MILLIS_PER_SECOND)).floatValue () / MILLIS_PER_SECOND;
	}

	/**
	 * Check for object equality.
	 *
	 * Do NOT use == operator, use this method instead.
	 */
	public boolean equals (Object w)
	{
		boolean result = false;

		if (w == this)
		{
			result = true;
		}
		else if (!(w instanceof BigTime))
		{
			result = false;
		}
		else
		{
			if (ordinal == ((BigTime) w).getOrdinal ())
			{
				result = true;
			}
		}

		return result;
	}

	/**
	 * Get the object as a string in the format <HH>:<MM>:<SS>, where <HH> =
	 * two digit ASCII number, $[0,23] <MM> = two digit ASCII number, $[0,59]
	 * <SS> = two digit ASCII number, $[0,59], followed by a fraction if there
	 * are milliseconds.
	 */
	public String toString ()
	{
		String result = "";

		if (ordinal == NULL_ORDINAL)
		{
			;
		}
		else
		{
			StringBuffer buf = new StringBuffer ();

			buf.append (to2CharString (getHH ()) + ":");
			buf.append (to2CharString (getMM ()) + ":");

			// Whole seconds print as 01:02:03; otherwise the float form is used, e.g. 01:02:03.5.
			if (ordinal % MILLIS_PER_SECOND == 0)
			{
				/* Just print seconds */
				buf.append (to2CharString (getSS ()));
			}
			else
			{
				/* We have millseconds, print seconds.milliseconds */
				buf.append (to2CharString (getSSS ()));
			}
			result = new String (buf);
		}

		return result;
	}

	/**
	 * Add offset to ordinal time.
	 *
	 * A negative resulting time is not supported at present.
	 */
	public int addMillis (int offset)
	{
		return addMillis ((long) offset);
	}

	public int addMillis (long offset)
	{
		// Computed in long so a large offset cannot overflow int.
		long result = (long) ordinal + offset;
		int extraDays = 0;

		if (result < 0)
		{
			throw new RuntimeException ("NYI");
		}

		/*
		* Adjust date for days, if necessary.  Note there's a bit of type
		* casting going on down here; gets very messy.
		*/
		if (result > (long) MAX_ORDINAL)
		{
			// Wraps past midnight and counts whole days; e.g. 86000000 + 1000000 = 87000000 gives
			// ordinal 600000 and 1 extra day.
			ordinal = (int) (result % (long) MILLIS_PER_DAY);
			extraDays = (int) (result / (long) MILLIS_PER_DAY);
		}
		else
		{
			ordinal = (int) result;
		}

		/* Return number of "extra" days if any */
		return extraDays;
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

	/**
	 * Get a two-digit string representing a number.
	 */
	private static String to2CharString (float i)
	{
		String result = "";

		// Values below 10 get a leading zero, e.g. 3.5 becomes 03.5.
		if (i < 10)
		{
			result = "0" + i;
		}
		else
		{
			result = (new Float (i)).toString ();
		}

		return result;
	}
}
