/*
 * Runs DTTest's main with standard output swapped for a buffer, then checks the printed text for
 * each sample's parse result or exception.
 */
package UK.ac.seltavia.ics.followme.diary;

import static org.junit.Assert.*;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import UK.ac.seltavia.ics.followme.diary.test.DTTest;

/** D3: diary.test.DTTest prints how each sample date parses, or its exception. */
public class DTTestJobTest {

    @Test public void printsEachSample () {
	PrintStream out = System.out;
	ByteArrayOutputStream buf = new ByteArrayOutputStream();
	System.setOut(new PrintStream(buf, true));
	try {
	    DTTest.main(new String[0]);
	} finally {
	    // Restoring in finally keeps later output on the console even if main throws.
	    System.setOut(out);
	}
	String text = buf.toString();
	// A valid date must print unchanged in each form shown; the day-32 and non-date samples must
	// print the exception line instead.
	assertTrue(text, text.contains("2010-09-23 is 2010-09-23 or 2010-09-23"));
	assertTrue(text, text.contains("1998-04-19T10:24:23 is 1998-04-19T10:24:23"));
	assertTrue(text, text.contains("Exception on instantiating Date 2010-09-32"));
	assertTrue(text, text.contains("Exception on instantiating Date shhs"));
    }
}
