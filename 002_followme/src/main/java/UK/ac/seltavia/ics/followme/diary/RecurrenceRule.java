/*
 * Rule type held in Periodical's occurrence and exception lists.
 */
package UK.ac.seltavia.ics.followme.diary;

/**
 * Implementation of the rules governing repetitive occurrences of
 * Periodical diary entries.
 */
public class RecurrenceRule implements java.io.Serializable {

    // Calendar field stepped (DATE for daily and weekly, MONTH, YEAR), the step and the number of
    // occurrences counting the first (0 for ever), from a vCalendar-style rule such as "W1 #4".
    public int field;
    public int interval;
    public int count = 0;

    public RecurrenceRule (String rule) throws IllegalArgumentException {

	java.util.StringTokenizer st = new java.util.StringTokenizer(rule, " ");
	String f = st.nextToken();
	int i = 1;
	while (i < f.length() && !Character.isDigit(f.charAt(i))) i++;
	interval = Integer.parseInt(f.substring(i));
	field = f.charAt(0) == 'D' ? java.util.Calendar.DATE : f.charAt(0) == 'W' ? java.util.Calendar.DATE
	    : f.charAt(0) == 'M' ? java.util.Calendar.MONTH : f.charAt(0) == 'Y' ? java.util.Calendar.YEAR : -1;
	if (field == -1 || interval < 1) throw new IllegalArgumentException("Invalid rule " + rule);
	if (f.charAt(0) == 'W') interval *= 7;
	while (st.hasMoreTokens()) {
	    String t = st.nextToken();
	    if (t.startsWith("#")) count = Integer.parseInt(t.substring(1));
	}
    }

    /**
     * The n-th occurrence after start (start itself is the 0th). Months and years are counted
     * from start, so a day missing in a shorter month or a non-leap year falls on that month's
     * last day (Jan 31 gives Feb 28 or 29, then Mar 31).
     */
    public DateTime occurrence (DateTime start, int n) {

	java.util.GregorianCalendar c = new java.util.GregorianCalendar(java.util.TimeZone.getTimeZone("GMT"));
	c.setTime(new java.util.Date(start.ordinalDate * BigTime.LONG_MILLIS_PER_DAY));
	c.add(field, n * interval);
	DateTime t = new DateTime(start);
	t.ordinalDate = (int) (c.getTime().getTime() / BigTime.LONG_MILLIS_PER_DAY);
	return t;
    }

    /**
     * The first occurrence strictly after last, or null when the count is used up.
     */
    public DateTime next (DateTime start, DateTime last) {

	for (int n = 1; count == 0 || n < count; n++) {
	    DateTime t = occurrence(start, n);
	    if (t.after(last)) return t;
	}
	return null;
    }
}
