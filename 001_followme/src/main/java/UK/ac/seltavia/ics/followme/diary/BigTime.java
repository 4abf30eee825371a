package UK.ac.seltavia.ics.followme.diary;

/**
 *  This class implements time of day in hours, minutes and seconds
 */

class BigTime {

	/** Ordinal value of time, i.e. hours as milliseconds from midnight */
	protected int ordinal;

		/** Milliseconds per second */
	public static final int MILLIS_PER_SECOND	= 1000;

		/** Milliseconds per minute */
	public static final int MILLIS_PER_MINUTE	= 1000 * 60;

		/** Milliseconds per hour */
	public static final int MILLIS_PER_HOUR	= 1000 * 60 * 60;

		/** Milliseconds per day */			
	public static final int MILLIS_PER_DAY 	= 1000 * 60 * 60 * 24;
		
		/** Time is invalid 'No time' */
	public static final int NULL_ORDINAL 		= -1;
		
		/** Range of internal ordinal, 0-86,399,999 milliseconds */
	public static final int MIN_ORDINAL		= 0;
	public static final int MAX_ORDINAL		= MILLIS_PER_DAY - 1;		
			
	/** Constructor with ordinal value */
	public BigTime(int ord) {
		// Every constructor validates its input, so a constructed object holds an ordinal from 0
		// to MAX_ORDINAL.
		setOrdinal(ord);
	}
	
	/** Constructor with integer seconds */
	public BigTime(int hh, int mm, int ss) {
		set(hh, mm, ss);						
	}
	
	/** Constructor with float seconds */
	public BigTime(int hh, int mm, float ss) {
		set(hh, mm, ss);						
	}			

	/** Return true if the time-of-day data is valid */
	public static boolean isValid(int hh, int mm, int ss) {
				
		// Hours 0 to 23
		if(hh < 0 || hh > 23) {
			return false;
		} 
		// Minutes 0 to 59
		if(mm < 0 || mm > 59) {
			return false;
		} 
		// Seconds 0 to 59
		if(ss < 0 || ss > 59) {
			return false;
		} 
		return true;
	}

	/** Return true if the time-of-day data is valid */
	public static boolean isValid(int hh, int mm, float ss) {
				
		// Hours 0 to 23
		if(hh < 0 || hh > 23) {
			return false;
		} 
		// Minutes 0 to 59
		if(mm < 0 || mm > 59) {
			return false;
		} 
		// Seconds 0 to 59
		if(ss < 0 || ss >= 60) {
			// Float seconds may go up to but not including 60, so 59.5 is valid. The int version
			// stops at 59.
			return false;
		} 
		return true;
	}

	/** Static method: return an ordinal value for a time */
	public static int toOrdinal(int hh, int mm, int ss, int ms) {
		// Does no range checking. For example, 1, 2, 3, 4 gives 3,600,000 + 120,000 + 3,000 + 4 =
		// 3,723,004.
		return 
				(hh * MILLIS_PER_HOUR) +
				(mm * MILLIS_PER_MINUTE) +
				(ss * MILLIS_PER_SECOND) +
				ms;
	}
	
	/** Static method: return an ordinal value for a time */
	public static int toOrdinal(int hh, int mm, int ss) {
		return 
				(hh * MILLIS_PER_HOUR) +
				(mm * MILLIS_PER_MINUTE) +
				(ss * MILLIS_PER_SECOND);
	}
	
	/** Static method: return an ordinal value for a time */
	public static int toOrdinal(int hh, int mm, float ss) {
		Float f;
		int secs;
		int millis;
		
		// The fractional part is truncated to whole milliseconds, not rounded. For example, 12.5
		// gives 12 s and 500 ms.
		f = new Float(ss);
		secs = f.intValue();
		float remainder = ss - (new Integer(secs)).floatValue();
		remainder *= MILLIS_PER_SECOND;
		
		f = new Float(remainder);
		millis = f.intValue();
			
		int ordinal = (hh * MILLIS_PER_HOUR) +
						(mm * MILLIS_PER_MINUTE) +
						(secs * MILLIS_PER_SECOND) + 
						millis;
						
		return ordinal;
	}
				
	/** Set the ordinal value directly from a value */
	public void setOrdinal(int ord) {
		ordinal = ord;
		// Values below 0 or above MAX_ORDINAL are rejected with IllegalArgumentException.
		if(ordinal < 0) {
			throw new IllegalArgumentException("Illegal time " + ordinal);
		} 
		if(ordinal > MAX_ORDINAL) {
			throw new IllegalArgumentException("Illegal time " + ordinal);
		} 		
	}
	
	/** Set using integer seconds */
	public void set(int hh, int mm, int ss) {
		set(hh, mm, ss, 0);
	}
	
	/** Set using float seconds */
	public void set(int hh, int mm, float ss) {
		Float f;
		int secs;
		int millis;
		
		// Same split as toOrdinal(float). For example, 30.25 gives 30 s and 250 ms, which set()
		// then range-checks.
		f = new Float(ss);
		secs = f.intValue();
		float remainder = ss - (new Integer(secs)).floatValue();
		remainder *= MILLIS_PER_SECOND;
		
		f = new Float(remainder);
		millis = f.intValue();
		
		set(hh, mm, secs, millis);
	}

	/** Set to hh, mm, ss, ms. Time strings are not used */
	public void set(int hh, int mm, int ss, int ms) {
		
		// Hours 0 to 23
		if(hh < 0 || hh > 23) {
			throw new IllegalArgumentException("Illegal hour in time " + hh);
		} 
		// Minutes 0 to 59
		if(mm < 0 || mm > 59) {
			throw new IllegalArgumentException("Illegal minute in time " + mm);
		} 
		// Seconds 0 to 59
		if(ss < 0 || ss > 59) {
			throw new IllegalArgumentException("Illegal second in time " + ss);
		} 
			
		// Milliseconds; 0 to 999
		if(ms < 0 || ms > (MILLIS_PER_SECOND - 1)) {
			throw new IllegalArgumentException("Illegal millisecond in time " + ms);
		} 

		// Set ordinal (ms since midnight)
		setOrdinal(
				(hh * MILLIS_PER_HOUR) +
				(mm * MILLIS_PER_MINUTE) +
				(ss * MILLIS_PER_SECOND) + 
				ms);
	}
	
	/** Return an ordinal representation of time */
	public int getOrdinal() {
		return ordinal;
	}

	public int getHH() {
		// For ordinal 3,723,004 the getters give HH 1, MM 2, SS 3 and SSS 3.004.
		return ordinal / MILLIS_PER_HOUR;
	}

	public int getMM() {
		return (ordinal % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;
	}

	public int getSS() {
		int iss = (ordinal % MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;
		return iss;
	}	

	public float getSSS() {
		float fss = (new Integer(getSS())).floatValue();
		// Add milliseconds
		int ms = (ordinal % MILLIS_PER_SECOND);
		fss += (new Integer(ms)).floatValue() / MILLIS_PER_SECOND;		
		return fss;
	}		
				
	/**  Two times equal? */
	public boolean equals(Object obj) {
	
		// Identical at object level?
		if(obj == this) {
			return true;
		}
		
		// Is it another BigTime?
		if(!(obj instanceof BigTime)) {
			return false;
		}
		
		// Ordinal values equal?
		if(ordinal != ((BigTime)obj).getOrdinal()) {
			return false;
		}
				
		// Otherwise...
		return true;
	}

	/** Print a time-of-day in HH:MM:SS format, or "" if null */
	public String toString() {

		// If null, return empty string
		if(ordinal == NULL_ORDINAL) {
			return "";
		} 		
				
		String separator = ":";
			
		StringBuffer sbuf = new StringBuffer("");	
 			
		// Hours
		sbuf.append(to2CharString(getHH()) + separator);
 			
		// Minutes
		sbuf.append(to2CharString(getMM()) + separator);		
 			
		// Whole seconds print as two digits, e.g. "01:02:03". Otherwise the float form is used,
		// e.g. "01:02:03.004".
		if((ordinal % MILLIS_PER_SECOND) == 0) {
			// Seconds, to the nearest integer mS
			sbuf.append(to2CharString(getSS()));
		} else {
			// Seconds, with floating mS
			sbuf.append(to2CharString(getSSS()));	
		}
		return new String(sbuf);	
	}			

	/** Return an int value as a string */
	private static String to2CharString(int val) {
		// Only values below 10 get a leading zero. For example, 9.5f becomes "09.5".
		if(val < 10) {
			return "0" + val;
		} 
		return (new Integer(val)).toString();
	}
		
	/** Return a float value as a string */
	private static String to2CharString(float val) {
		if(val < 10) {
			return "0" + val;
		} 
		return (new Float(val)).toString();
	}
		
}
