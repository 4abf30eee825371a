package UK.ac.seltavia.ics.followme.mission;

import static org.junit.Assert.*;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

/** N1: MissionImpl runs a mission file: the object factory makes its objects by the RULEs, and
 *  its script reads a data object and writes into and reads back from the ISpace. */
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
}
