/*
 * Prints how DateTime parses a fixed list of sample strings. For each one it shows toString and
 * toFullString, or the exception thrown.
 */
package UK.ac.seltavia.ics.followme.diary.test;

import UK.ac.seltavia.ics.followme.diary.DateTime;
import UK.ac.seltavia.ics.followme.util.debug.Debug;

/**
 * A program to test DateTime.
 */

public class DTTest {

    public DateTime date;


    /** Parse a set of sample date strings and print the results. */

    public DTTest () {
	// The samples mix non-dates, a bare year, year-month, an out-of-range day 32, and times with
	// minutes, seconds and fractions.
	String[] dn = { "shhs","1947", "1999-7", "2010-09-23", "2010-09-32", "2001-10-1T12:01", "1998-04-19T10:24:23", "1908-12-31T09:12:23.4" };
	int numDates = dn.length;

	for (int i =0; i < numDates; i++) {
	    DateTime d;

	    // Each sample has its own try, so one bad string does not stop the rest from printing.
	    try {
		d = new DateTime(dn[i]);
		System.out.println(dn[i] + " is " + d.toString() + " or " + d.toFullString());
	    } catch(Exception e) {
		System.out.println("Exception on instantiating Date "+dn[i]+" "+e);
	    }
	    
	}

    }


    /**
     * Main method.
     */

    public static void main (String[] args) {
	Debug.setDebug("UK.ac.seltavia.ics.followme.diary", true);

	new DTTest();
    }
}
