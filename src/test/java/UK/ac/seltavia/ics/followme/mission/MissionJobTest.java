package UK.ac.seltavia.ics.followme.mission;

import static org.junit.Assert.*;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import UK.ac.seltavia.ics.followme.util.dom.ParseException;

/** N1, N2: MissionImpl runs a mission file: the object factory makes its objects by the RULEs, and
 *  its script reads a data object and writes into and reads back from the ISpace; then the
 *  rule table's and the object factory's rules. */
public class MissionJobTest {

    @Test(timeout = 20000) public void runsAMissionFile () throws Exception {
	System.setProperty("ispace.location", Files.createTempDirectory("ispace").toString());
	PrintStream out = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	System.setOut(new PrintStream(printed, true));
	try {
	    MissionImpl.main(new String[] { "src/test/resources/mission/hello-mission.xml" });
	    while (!printed.toString().contains("ISpace note")) Thread.sleep(100);
	} finally {
	    System.setOut(out);
	}
	assertTrue(printed.toString().contains("shopping list has 2 items"));
	assertTrue(printed.toString().contains("ISpace note: first item: tea"));
    }

    /** N2: MissionTest runs the mission on the dummy PA and TA, which end the program when it
     *  finishes, so it runs in a JVM of its own. */
    @Test(timeout = 30000) public void runsAMissionOnTheDummyAgents () throws Exception {
	Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
	    "-cp", System.getProperty("java.class.path"),
	    "-Dispace.location=" + Files.createTempDirectory("ispace"),
	    "UK.ac.seltavia.ics.followme.mission.test.MissionTest",
	    "src/test/resources/mission/hello-mission.xml").redirectErrorStream(true).start();
	String printed = new String(p.getInputStream().readAllBytes());
	assertEquals(0, p.waitFor());
	assertTrue(printed, printed.contains("ISpace note: first item: tea"));
    }

    @Test public void rulesMapTagsToClassesForTheObjectFactory () throws Exception {
	Ruletable rules = new Ruletable();
	rules.put("\"java.lang.StringBuffer\" implements NOTE");
	assertEquals("java.lang.StringBuffer", rules.get("NOTE"));
	for (String bad : new String[] { "java.lang.StringBuffer is NOTE", "java.lang.StringBuffer implements" })
	    try {
		rules.put(bad);
		fail(bad);
	    } catch (ParseException expected) { }

	OFImpl factory = new OFImpl(rules);
	assertEquals("x", factory.create("NOTE", "n", new Object[] { "x" }).toString());
	assertTrue(factory.create("java.util.Vector", "v") instanceof java.util.Vector);
	assertFalse(factory.constructorExists("NOTE", new Object[] { Boolean.TRUE }));
	try {
	    factory.create("NOTE", "n", new Object[] { Boolean.TRUE });
	    fail();
	} catch (NoSuchMethodException expected) { }
	try {
	    factory.create("NOSUCHTAG", "n");
	    fail();
	} catch (ClassNotFoundException expected) { }
    }
}
