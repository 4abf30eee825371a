/*
 * Runs three trader test programs in turn, each through its main, against a trader that
 * TraderJobTest.startTrader brings up in this JVM, and captures what they print. TraderAdminTest
 * runs first and makes the contexts and profiles. The asserts check the printed lines and also ask
 * the trader directly for the missions in /ICSC.
 */
package UK.ac.seltavia.ics.followme.trader;

import static org.junit.Assert.*;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import UK.ac.seltavia.ics.followme.trader.test.AddMission;
import UK.ac.seltavia.ics.followme.trader.test.TraderAdminTest;
import UK.ac.seltavia.ics.followme.trader.test.TraderTest;
import UK.co.ansa.flexinet.basecomms.FNetTest;

/** T2-T4: TraderAdminTest makes the contexts and profiles, AddMission adds a mission offer, and
 *  TraderTest exports two places and finds the one its constraint asks for. */
public class TraderProgramsTest {

    @Test(timeout = 30000) public void testProgramsRunAgainstTheTrader () throws Exception {
	TraderJobTest.startTrader();
	PrintStream out = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	System.setOut(new PrintStream(printed, true));
	try {
	    TraderAdminTest.main(new String[0]);
	    AddMission.main(new String[] { "/ICSC", "Hello", "A hello mission",
		"src/test/resources/mission/hello-mission.xml" });
	    TraderTest.main(new String[0]);
	} finally {
	    System.setOut(out);
	}
	String p = printed.toString();
	assertTrue(p, p.contains("created context PA in /Agent"));
	assertTrue(p, p.contains("added context profile to /AgentPlace"));
	assertEquals(2, ((Trader) FNetTest.getTrader().get("FollowMeTrader")).getContextInfo("/ICSC").getMissions().length);
	// Exactly one offer must be found: OfferInfo 0 is printed and OfferInfo 1 is not.
	assertTrue(p, p.contains("OfferInfo 0:") && !p.contains("OfferInfo 1:"));
	// (?s) lets .* cross line ends, so the property can appear on a later line than the header.
	assertTrue(p, p.matches("(?s).*OfferInfo 0:.*PlaceName \\(8\\) = Away.*"));
    }
}
