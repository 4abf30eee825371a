package UK.ac.seltavia.ics.followme.diary;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import cmp.business.BigDate;

import java.util.Date;
import java.util.StringTokenizer;

/**
 * DateTime holds an ordinal date together with an optional ordinal time of
 * day, and allows instantiation from a String in a selected format.<br>
 * The default method of constructing DateTime instances is to use the
 * following method of instantiation, where the 'new Date()' statement creates
 * a Date instance representing the current date and time:
 * <pre>
 * DateTime dt = new DateTime(new Date()); </pre>
 * This method copies the value of the 'Date' object and makes no reference
 * to it once instantiation of 'dt' is complete.<br>
 * An alternative method is for 'dt' to be created from a formatted String:
 * <pre>
 * DateTime dt = DateTime.parse("<i>formatted date and time</i>"); // a static call</pre>
 */
public class DateTime {
    protected int ordinalDate;
    protected int ordinalTime;

    protected static final String DATE_DELIMITER = "-";
    protected static final String DATE_TIME_SEPARATOR = "T";
    protected static final String TIME_DELIMITER = ":";

    protected static final long LONG_MILLIS_PER_DAY = 86400000L;

    //-----------------------------------------------------------------
    // PUBLIC
    //-----------------------------------------------------------------

    /**
     * Constructs a DateTime for the current date and time.
     *
     * @exception IllegalArgumentException If the current date cannot be
     * represented, although this is incredibly unlikely
     */
    public DateTime() throws IllegalArgumentException {
        this(new Date());
    }

    /**
     * Constructs a DateTime that represents the specified java.util.Date
     *
     * @param sunDate The java.util.Date to represent, to millisecond
     * accuracy
     * @exception IllegalArgumentException If the given Date is null or
     * cannot be represented by the DateTime class
     */
    public DateTime(Date sunDate) throws IllegalArgumentException {
        if (Debug.enabled) {
            Debug.trace(this, "Instantiating DateTime from " + sunDate);
        }
        if (sunDate == null) {
            throw new IllegalArgumentException("Date/time is null.");
        }
        long sunMillis = sunDate.getTime();
        if (Debug.enabled) {
            Debug.trace(this, "sunMillis=" + sunMillis);
        }
        long temp = sunMillis / LONG_MILLIS_PER_DAY;
        // truncate while cast to (int)
        ordinalDate = (int)temp;
        if (Debug.enabled) {
            Debug.trace(this, "ordinalDate=" + ordinalDate);
        }
        ordinalTime = (int)(sunMillis - (temp * LONG_MILLIS_PER_DAY));
    }

    /**
     * Constructs a DateTime that represents the a formatted date/time
     * String.
     *
     * The expected format is:
     *
     * YYYY-MM-DDTHH:MM:SS
     * 
     * For example:
     * 
     * 2000-12-31T12:01:00.123
     * 
     * Or if the time is not given, the DateTime carries no time:
     * 
     * 2000-12-31
     *
     * @param dateTime The date/time to represent, in ISO 8601 format
     *
     * @exception IllegalArgumentException If the given date/time is null or
     * cannot be represented by DateTime
     */
    public DateTime(String dateTime) throws IllegalArgumentException {
        if (Debug.enabled) {
           Debug.trace(this, "Instantiating String DateTime " + dateTime);
        }
        if (dateTime == null) {
            throw new IllegalArgumentException("Date/time is null.");
        }
        StringTokenizer tokeniser = new StringTokenizer(dateTime,
                                                        DATE_TIME_SEPARATOR);
        if (tokeniser.hasMoreTokens() == false) {
            throw new IllegalArgumentException("Invalid date/time " + dateTime);
        }
        ordinalDate = parseDate(tokeniser.nextToken());
        if (tokeniser.hasMoreTokens() == true) {
            ordinalTime = parseTime(tokeniser.nextToken());
        } else {
            ordinalTime = -1; // signal not counting time
        }
    }

    /**
     * A static method for parsing a DateTime from a String.
     *
     * Expected format is:
     *
     * YYYY-MM-DDTHH:MM:SS
     * 
     * For example:
     * 
     * 2000-12-31T12:01:00.123
     * 
     * Or if the time is not given, the DateTime carries no time:
     * 
     * 2000-12-31
     *
     * @param dateTime The date/time to represent, in ISO 8601 format
     *
     * @return A newly created DateTime representing the specified Instant
     *
     * @exception IllegalArgumentException If the given date/time is null or
     * cannot be represented by DateTime
     * @see DateTime#DateTime(String)
     */
    public static DateTime parse(String dateTime) {
        return new DateTime(dateTime);
    }

    //-----------------------------------------------------------------
    // ACCESSORS
    //-----------------------------------------------------------------

    /**
     * Predicate accessor to determine if this DateTime represents an Instant
     * before the one specified
     *
     * @param dateTime The DateTime to test for this instance being before
     *
     * @return true if this DateTime represents an Instant before the
     * specified one, false otherwise
     */
    public boolean before(DateTime dateTime) {
        int testDate = dateTime.getOrdinalDate();
        if (ordinalDate < testDate) {
            return true;
        }
        if (ordinalDate > testDate) {
            return false;
        }
        if (ordinalTime < dateTime.getOrdinalTime()) {
            return true;
        }
        return false;
    }

    /**
     * Predicate accessor to determine if this DateTime represents an Instant
     * after the one specified
     *
     * @param dateTime The DateTime to test for this instance being after
     *
     * @return true if this DateTime represents an Instant after the
     * specified one, false otherwise
     */
    public boolean after(DateTime dateTime) {
        int testDate = dateTime.getOrdinalDate();
        if (ordinalDate > testDate) {
            return true;
        }
        if (ordinalDate < testDate) {
            return false;
        }
        if (ordinalTime > dateTime.getOrdinalTime()) {
            return true;
        }
        return false;
    }

    /**
     * Predicate accessor to determine if this DateTime represents an Instant
     * equal in time to the one specified
     *
     * @param aVal The object to test for this instance equaling it
     *
     * @return true if this DateTime represents an Instant
     * equal in time to the specified one, false otherwise
     */
   public boolean equals(Object aVal) {
        if (! (aVal instanceof DateTime)) {
            return false;
        }
        if (((DateTime)aVal).getOrdinalDate() != ordinalDate) {
            return false;
        }
        if (((DateTime)aVal).getOrdinalTime() != ordinalTime) {
            return false;
        }
        return true;
    }

    /**
     * Accessor for obtaining the ordinal date (a day number)
     *
     * @return The ordinal day number
     */
    public int getOrdinalDate() {
        return ordinalDate;
    }

    /**
     * Accessor for obtaining the ordinal time (number of milliseconds from the
     * start of the day)
     *
     * @return The number of milliseconds since midnight, or -1 if there is
     * no time
     */
    public int getOrdinalTime() {
        return ordinalTime;
    }

    //-----------------------------------------------------------------
    // UTILITY METHODS
    //-----------------------------------------------------------------

    /**
     * Formats the DateTime to a displayable ISO 8601 String, such as:
     * 
     * 2000-12-31T12:01:00.123
     * 
     * Or, if there is no time:
     * 
     * 2000-12-31
     *
     * @return A String representing this instance, formatted according to ISO
     * 8601<br>
     * This format is the same as that used by the constructor; namely, ISO 8601.
     */
    public String toString() {
        BigDate bigDate = new BigDate(ordinalDate);
        StringBuffer output = new StringBuffer();
        output.append(to2CharString(bigDate.getYYYY()) + DATE_DELIMITER);
        output.append(to2CharString(bigDate.getMM()) + DATE_DELIMITER);
        output.append(to2CharString(bigDate.getDD()));
        if (ordinalTime != -1) {
            // has time
            BigTime bigTime = new BigTime(ordinalTime);
            output.append(DATE_TIME_SEPARATOR + bigTime.toString());
        }
        return new String(output);
    }

    /**
     * Formats only the date part of the DateTime, using the String form
     * of cmp.business.BigDate.
     *
     * @return The date as formatted by BigDate
     */
    public String toFullString() {
        return new BigDate(ordinalDate).toString();
    }

    /**
     * Calculates the difference between two DateTimes, in milliseconds.
     *
     * @param firstDT The first DateTime
     * @param secondDT The second DateTime
     *
     * @return The difference between the two DateTimes, in milliseconds
     */
    public static long millisDifference(DateTime firstDT, DateTime secondDT) {
        DateTime earlierDT = null;
        DateTime laterDT = null;

        if (firstDT.after(secondDT)) {
            earlierDT = secondDT;
            laterDT = firstDT;
        } else {
            earlierDT = firstDT;
            laterDT = secondDT;
        }
        long differenceDays = laterDT.getOrdinalDate() -
                                earlierDT.getOrdinalDate();
        int earlierTime = earlierDT.getOrdinalTime();
        long differenceMillis = laterDT.getOrdinalTime() - earlierTime;
        if (differenceMillis >= 0) {
            return (differenceDays * LONG_MILLIS_PER_DAY) + differenceMillis;
        } else {
            return (differenceDays * LONG_MILLIS_PER_DAY) +
                   (LONG_MILLIS_PER_DAY + differenceMillis);
        }
    }

    //-----------------------------------------------------------------
    // PRIVATE
    //-----------------------------------------------------------------

    private static int parseDate(String date)
                                    throws IllegalArgumentException {
        if (date == null) {
            throw new IllegalArgumentException("Date is null.");
        }

        StringTokenizer tokeniser = new StringTokenizer(date, DATE_DELIMITER);
        if (tokeniser.hasMoreTokens() == false) {
            throw new IllegalArgumentException("Invalid date " + date);
        }

        int year = -1;
        int month = -1;
        int day = -1;
        try {
            year = Integer.parseInt(tokeniser.nextToken());
        } catch (Exception ex) {
            throw new IllegalArgumentException("Invalid year in date " + date);
        }
        try {
            month = Integer.parseInt(tokeniser.nextToken());
            day = Integer.parseInt(tokeniser.nextToken());
        } catch (Exception ex) {
            if (month == -1) {
                month = 1; // default
            }
            day = 1; // default
        }
        if (BigDate.isValid(year, month, day) == false) {
            throw new IllegalArgumentException("Invalid date " + date);
        }

        return BigDate.toOrdinal(year, month, day);
    }

    private static int parseTime(String time)
                                    throws IllegalArgumentException {
        if (time == null) {
            throw new IllegalArgumentException("Time is null.");
        }

        StringTokenizer tokeniser = new StringTokenizer(time, TIME_DELIMITER);
        if (tokeniser.hasMoreTokens() == false) {
            throw new IllegalArgumentException("Invalid time " + time);
        }

        int hours = -1;
        int minutes = -1;
        try {
            hours = Integer.parseInt(tokeniser.nextToken());
            minutes = Integer.parseInt(tokeniser.nextToken());
        } catch (Exception ex) {
            throw new IllegalArgumentException(
                                         "Invalid hour or minute in time " + time);
        }
        float seconds;
        try {
            seconds = (new Float(tokeniser.nextToken())).floatValue();
        } catch (Exception ex) {
            seconds = 0f; // default
        }
        if (BigTime.isValid(hours, minutes, seconds) == false) {
            throw new IllegalArgumentException("Invalid time " + time);
        }

        return BigTime.toOrdinal(hours, minutes, seconds);
    }

    private static String to2CharString(int anInt) {
        if (anInt < 10) {
            return "0" + anInt;
        } else {
            return (new Integer(anInt)).toString();
        }
    }
}
