/*
 * A command-line check for Alarm: it reads an XML file, builds an Alarm from it, starts it, and
 * prints the events it fires through a SimpleDiaryListener.
 */
package UK.ac.seltavia.ics.followme.diary.test;

import UK.ac.seltavia.ics.followme.diary.Alarm;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.file.FileUtil;

/**
 * A program to test Alarm.
 */

public class ATest {

    public Alarm       alarm  = null;
    public SimpleDiaryListener listener = null;


    /** Load an Alarm from the given XML file, start it and listen for its events. */

    public ATest (String filename) {
	String text = FileUtil.loadFile(filename);

	// Any failure while parsing or starting prints the exception and exits with status 0.
	try {
	    alarm = new Alarm(text);
	    alarm.start();
	} catch(Exception e) {
	    System.out.println("Exception on instantiating Alarm: "+e);
	    System.exit(0);
	}

	System.out.println("ALARM="+alarm.toString());
	listener = new SimpleDiaryListener();
	// The listener is registered only after start() has returned.
	alarm.addDiaryListener(listener);
    }


    /**
     * Main method.
     */

    public static void main (String[] args) {
	// Turns on debug tracing for the diary package so Alarm's trace output is visible.
	Debug.setDebug("UK.ac.seltavia.ics.followme.diary", true);

	if (args.length != 1) {
	    System.out.println("Usage: java ATest filename - to test alarm XML file");
	    System.exit(0);
	}

	String filename = args[0];

	new ATest(filename);
    }
}
