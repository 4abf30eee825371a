/*
 * Exercises the diary classes in process and in a child JVM. Samples come from the test classpath
 * and are copied to temporary files with a start time moved just ahead of now, so alarms fire
 * while the test runs. Output is captured either by swapping System.out or by reading the child's
 * merged output. The remaining tests build entries from XML strings and check parse errors,
 * recurrence counts and durations.
 */
package UK.ac.seltavia.ics.followme.diary;

import static org.junit.Assert.*;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import UK.ac.seltavia.ics.followme.diary.event.DiaryEvent;
import UK.ac.seltavia.ics.followme.diary.event.DiaryListener;
import UK.ac.seltavia.ics.followme.diary.test.ATest;
import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;
import UK.ac.seltavia.ics.followme.util.file.FileUtil;
import com.ms.xml.om.Document;

/** D1: diary.DiaryImpl &lt;file&gt; and D2: diary.test.ATest &lt;file&gt; on the sample files in
 *  src/test/resources/diary, with the alarm moved a few seconds ahead; plus alarm and recurrence
 *  error paths. */
public class DiaryJobsTest {

    /**
     * The resource is turned into a file path because FileUtil reads by name; a missing resource
     * gives a null URL, so this throws.
     */
    static String sample (String name) throws Exception {
	return FileUtil.loadFile(new File(DiaryJobsTest.class.getResource("/diary/" + name).toURI()).getPath());
    }

    /** The sample with the given start time replaced by one ms milliseconds from now. */
    static String ahead (String name, String start, int ms) throws Exception {
	// A new DateTime is now; adding ms gives a start the alarm reaches during the test, e.g. 2000
	// ms ahead for diary.xml.
	DateTime t = new DateTime();
	t.addMillis(ms);
	File f = File.createTempFile("diary", ".xml");
	f.deleteOnExit();
	// String replace swaps every occurrence of the start text, so any other entry with the same
	// start moves too.
	FileUtil.saveFile(f.getPath(), sample(name).replace(start, t.toString()));
	return f.getPath();
    }

    /** Runs main in a new JVM; returns exit code and output. */
    static String run (String main, String... args) throws Exception {
	// Four fixed slots precede the arguments: the java binary, -cp, the current classpath and the
	// main class; one argument gives a five-element array.
	String[] cmd = new String[args.length + 4];
	cmd[0] = System.getProperty("java.home") + "/bin/java";
	cmd[1] = "-cp";
	cmd[2] = System.getProperty("java.class.path");
	cmd[3] = main;
	System.arraycopy(args, 0, cmd, 4, args.length);
	// Merging stderr into stdout lets one read capture both, and reading to end of stream before
	// waitFor keeps the child from blocking on a full pipe.
	Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
	String out = new String(p.getInputStream().readAllBytes());
	// The exit code comes first on its own line, so a failing run's text starts with 1 and a
	// newline.
	return p.waitFor() + "\n" + out;
    }

    @Test(timeout = 20000) public void diaryImplFiresTheAlarmAhead () throws Exception {
	String file = ahead("diary.xml", "2026-12-25T14:00:00", 2000);
	PrintStream out = System.out;
	ByteArrayOutputStream buf = new ByteArrayOutputStream();
	System.setOut(new PrintStream(buf, true));
	try {
	    // The loop after main polls the captured text until the trigger line appears; the test
	    // timeout bounds the wait.
	    DiaryImpl.main(new String[] { file });
	    while (!buf.toString().contains("AlarmThread sent trigger.")) Thread.sleep(100);
	} finally {
	    System.setOut(out);
	}
	String text = buf.toString();
	assertTrue(text, text.contains("1 journals, ") && text.contains("2 alarms, ")
	    && text.contains("2 events, ") && text.contains("1 toDos."));
	assertTrue(text, text.contains("AlarmThread waiting for "));
    }

    @Test(timeout = 30000) public void diaryImplReportsParseErrorLineAndUsage () throws Exception {
	String bad = new File(getClass().getResource("/diary/bad-diary.xml").toURI()).getPath();
	// A child JVM is used because this run is expected to end with exit status 1, which in process
	// would end the test JVM.
	String text = run("UK.ac.seltavia.ics.followme.diary.DiaryImpl", bad);
	assertTrue(text, text.startsWith("1\n"));
	assertTrue(text, text.contains("Exception on instantiating DiaryImpl: "));
	assertTrue(text, text.contains("At line 7"));
	text = run("UK.ac.seltavia.ics.followme.diary.DiaryImpl");
	assertTrue(text, text.startsWith("1\n") && text.contains("Usage: java DiaryImpl filename"));
    }

    @Test(timeout = 20000) public void aTestPrintsAlarmAndEventThenWaitsForTheRepeat () throws Exception {
	String file = ahead("alarm.xml", "2026-12-10T14:00:00", 1500);
	PrintStream out = System.out;
	ByteArrayOutputStream buf = new ByteArrayOutputStream();
	System.setOut(new PrintStream(buf, true));
	ATest job;
	try {
	    // lastAlarmTime stays null until the first firing, so the loop below waits on it.
	    job = new ATest(file);
	    while (job.alarm.lastAlarmTime == null) Thread.sleep(100);
	} finally {
	    System.setOut(out);
	}
	String text = buf.toString();
	assertTrue(text, text.contains("ALARM=ALARM TIME=") && text.contains("TEXT=Tea time"));
	assertTrue(text, text.contains("(MyDiaryListener) Event received: ")
	    && text.contains("command=print('time for tea')"));
	// W1 #2: the one repeat is a week after the start, and then there are no more.
	DateTime week = new DateTime(job.alarm.get_start());
	// Adding 7 to ordinalDate gives the day a week after the start; the alarm's next time must
	// equal it exactly.
	week.ordinalDate += 7;
	assertEquals(week, job.alarm.getNextAlarmTime());
	// Stopping the alarm ends its thread so it does not outlive the test.
	job.alarm.stop();
    }

    @Test public void lateAlarmFiresEachPastOccurrenceAtStart () throws Exception {
	Alarm a = new Alarm("<ALARM start=\"2026-01-01T08:00\" attach=\"go\">x<ORULE rule=\"D1 #3\"/></ALARM>");
	final int[] fired = { 0 };
	a.addDiaryListener(new DiaryListener() {
	    public void processEvent (DiaryEvent e) { assertEquals("go", e.getCommand()); fired[0]++; }
	});
	a.start();
	// fired is read right after start returns, so every due occurrence must fire synchronously;
	// three firings means the count in D1 #3 includes the start itself.
	assertEquals(3, fired[0]);
	assertNull(a.getNextAlarmTime());
    }

    @Test(timeout = 5000) public void eventReadsEachNestedAlarmOnce () throws Exception {
	Event e = new Event("<EVENT start=\"2026-01-01T10:00\" end=\"2026-01-01T11:00\">m"
	    + "<ALARM start=\"2026-01-01T09:00\">a</ALARM><ALARM start=\"2026-01-01T09:30\">b</ALARM></EVENT>");
	// Two nested ALARM children must give exactly two alarms, not a doubled list, and index 1 is
	// the second in document order.
	assertEquals(2, e.length_alarm());
	assertEquals("2026-01-01T09:30:00", e.get_alarm(1).get_start().toString());
    }

    @Test public void badEntriesAreRejected () throws Exception {
	// An unknown rule letter, a zero interval and month 13 must each make the constructor throw.
	try { new Alarm("<ALARM start=\"2026-01-01T08:00\">x<ORULE rule=\"X1\"/></ALARM>"); fail(); }
	catch (IllegalArgumentException expected) { }
	try { new Alarm("<ALARM start=\"2026-01-01T08:00\">x<ORULE rule=\"D0\"/></ALARM>"); fail(); }
	catch (IllegalArgumentException expected) { }
	try { new Alarm("<ALARM start=\"2026-13-01T08:00\">x</ALARM>"); fail(); }
	catch (IllegalArgumentException expected) { }
	try { new DiaryImpl("<DIARY><EVENT start=\"2026-01-01T10:00\">x</EVENT></DIARY>"); fail(); }
	catch (ParseException expected) { assertEquals("No end or duration attributes found.", expected.getMessage()); }
	try { new DiaryImpl(sample("bad-diary.xml")); fail(); }
	catch (ParseException expected) { assertEquals(7, expected.lineNumber); }
	RODiaryImpl d = new RODiaryImpl();
	try { d.load("<DIARY><EVENT start=\"2026-01-01T10:00\" end=\"2026-01-01T11:00\">a</EVENT>"
	    + "<EVENT start=\"2026-01-32T10:00\" end=\"2026-01-01T11:00\">b</EVENT></DIARY>"); fail(); }
	catch (IllegalArgumentException expected) { }
	// The second EVENT has day 32, and after the failed load no event may remain, so the valid
	// first one must not be kept.
	assertEquals(0, d.length_event());
    }

    @Test public void toDoKeepsItsDuration () throws Exception {
	ToDo t = new ToDo("<TODO start=\"2026-01-01T09:00\" duration=\"2026-01-01T02:00\">x</TODO>");
	// The duration is read as a date-time value and must survive a round trip through toElement
	// and back to text.
	assertEquals("2026-01-01T02:00:00", t.get_duration().toString());
	String text = DOMUtil.toString(t.toElement(new Document()));
	assertEquals("2026-01-01T02:00:00", new ToDo(text).get_duration().toString());
    }

    @Test(timeout = 10000) public void setStopsTheAlarmThreadAndNotItsCaller () throws Exception {
	final int[] fired = { 0 };
	DateTime t = new DateTime();
	t.addMillis(1000);
	AlarmThread a = new AlarmThread(new Triggerable() { public void trigger () { fired[0]++; } }, t);
	a.start();
	// Setting a time already reached must end the thread before its one-second trigger; join
	// returning shows the thread stopped, and fired staying 0 shows no trigger ran.
	a.set(new DateTime());
	a.join();
	assertEquals(0, fired[0]);
    }
}
