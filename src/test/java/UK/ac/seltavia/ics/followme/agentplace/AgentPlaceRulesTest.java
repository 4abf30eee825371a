package UK.ac.seltavia.ics.followme.agentplace;

import static org.junit.Assert.*;
import org.junit.Test;

import java.nio.file.Files;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.trader.ContextProfile;
import UK.ac.seltavia.ics.followme.trader.Property;
import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderAdmin;
import UK.ac.seltavia.ics.followme.trader.TraderImpl;
import UK.co.ansa.flexinet.basecomms.FNetTest;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.flexinet.services.trivtrader.FNetTraderServer;
import UK.co.ansa.flexinet.services.trivtrader.Remote;

/** The place's agent list: a PA made at a place is listed there; when it moves it leaves the
 *  first place's list and joins the second's, where it restarts; a killed PA leaves the list. */
public class AgentPlaceRulesTest {

    static class Place extends AgentPlaceImpl {
	volatile Iface[] agents;
	Place (String name) { super(name, "Bristol"); }
	protected void changed (Iface[] list) { agents = list; }
    }

    @Test(timeout = 60000) public void agentsAreListedWhereTheyAre () throws Exception {
	final int port = Remote.start(0);
	AgentPlaceJobTest.daemon(() -> { try { FNetTraderServer.main(new String[] { "" + port }); } catch (Exception e) { } });
	System.setProperty("flexinet.trader", "localhost:" + port);
	System.setProperty("ispace.location", Files.createTempDirectory("ispace").toString());
	AgentPlaceJobTest.daemon(() -> TraderImpl.main(new String[0]));
	Object t = null, a = null;
	while (t == null || a == null) {
	    Thread.sleep(100);
	    try {
		t = FNetTest.getTrader().get("FollowMeTrader");
		a = FNetTest.getTrader().get("FollowMeTraderAdmin");
	    } catch (RuntimeException notUpYet) { }
	}
	TraderAdmin admin = (TraderAdmin) a;
	admin.createContext("/", "AgentPlace", new ContextProfile(
	    new Property[] { new Property("PlaceName", 8) }, "places", "test", Object.class));
	admin.createContext("/", "Agent", null);
	admin.createContext("/Agent", "PA", new ContextProfile(
	    new Property[] { new Property("Name", 8) }, "PAs", "test", Object.class));

	Place here = new Place("Here"), there = new Place("There");
	assertTrue(here.newPA("alice"));
	assertEquals(1, here.agents.length);
	PA alice = (PA) here.agents[0];

	alice.moveTo(there);
	assertNull(here.agents);
	while (there.agents == null) Thread.sleep(100);
	assertEquals(1, there.agents.length);
	PA moved = (PA) there.agents[0];
	while (moved.getHostPlace() != there) Thread.sleep(100);

	assertTrue(there.newPA("bob"));
	assertEquals(2, there.agents.length);
	Iface bob = there.agents[0] == moved ? there.agents[1] : there.agents[0];
	there.killAgent(bob.toString());
	assertEquals(1, there.agents.length);
	assertSame(moved, there.agents[0]);
    }
}
