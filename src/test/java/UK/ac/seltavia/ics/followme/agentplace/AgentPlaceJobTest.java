package UK.ac.seltavia.ics.followme.agentplace;

import static org.junit.Assert.*;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.agent.TA;
import UK.ac.seltavia.ics.followme.diary.test.DiaryViewer;
import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.mission.test.ISpaceLoader;
import UK.ac.seltavia.ics.followme.trader.ContextProfile;
import UK.ac.seltavia.ics.followme.trader.OfferInfo;
import UK.ac.seltavia.ics.followme.trader.Property;
import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderAdmin;
import UK.ac.seltavia.ics.followme.trader.TraderJobTest;
import UK.co.ansa.flexinet.basecomms.FNetTest;
import UK.co.ansa.flexinet.cluster.ClusterState;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.mobility.MoveFailedException;

/** A1, A3, N4, D4 and A7: AgentPlaceServer starts a place that offers itself to the trader; a
 *  PA made there is found through the trader by name and holds its ISpace and profile;
 *  ISpaceLoader and DiaryViewer reach it by name; a TA it makes is listed among
 *  the PA's active tasks, and once dispatched runs its mission once and leaves the list; a PA
 *  whose move fails stays at its place and can move once the other place takes it. */
public class AgentPlaceJobTest {

    /** A place that refuses arriving agents until it is opened. */
    static class Full extends AgentPlaceImpl {
	volatile boolean open;
	volatile Iface[] agents;
	Full () { super("Full", "Bath"); }
	public Iface receiveCluster (ClusterState state) throws MoveFailedException {
	    if (!open) throw new MoveFailedException("no room");
	    return super.receiveCluster(state);
	}
	protected void changed (Iface[] list) { agents = list; }
    }

    /** The trader, with the /AgentPlace and /Agent/PA contexts that places and PAs offer
     *  themselves in, and an ISpace location; returns the trader. */
    static Trader startTraderWithContexts () throws Exception {
	TraderAdmin admin = TraderJobTest.startTrader();
	System.setProperty("ispace.location", Files.createTempDirectory("ispace").toString());
	admin.createContext("/", "AgentPlace", new ContextProfile(
	    new Property[] { new Property("PlaceName", 8) }, "places", "test", Object.class));
	admin.createContext("/", "Agent", null);
	admin.createContext("/Agent", "PA", new ContextProfile(
	    new Property[] { new Property("Name", 8) }, "PAs", "test", Object.class));
	return (Trader) FNetTest.getTrader().get("FollowMeTrader");
    }

    @Test(timeout = 60000) public void placeStartsAndMakesAPAFoundByName () throws Exception {
	Trader trader = startTraderWithContexts();

	PrintStream out = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	System.setOut(new PrintStream(printed, true));
	try {
	    TraderJobTest.daemon(() -> AgentPlaceServer.main(new String[] { "Here", "Bristol" }));
	    while (!printed.toString().contains("AgentPlace Here ready.")) Thread.sleep(100);
	} finally {
	    System.setOut(out);
	}

	OfferInfo[] places = trader.importOffers("/AgentPlace", "PlaceName ~ 'Here'", null);
	assertEquals(1, places.length);
	assertTrue(((AgentPlace) places[0].getTagged().iface()).newPA("alice"));

	OfferInfo[] pas = trader.importOffers("/Agent/PA", "Name ~ 'alice'", null);
	assertEquals(1, pas.length);
	PA pa = (PA) pas[0].getTagged().iface();
	assertEquals("Here", pa.getHostPlace().getIdString());
	assertNotNull(pa.getISpace());
	assertNotNull(pa.getPersonalProfile());

	// N4 and D4: a file loaded into the running PA's ISpace, and its diary viewed, by name
	System.setOut(new PrintStream(printed, true));
	try {
	    ISpaceLoader.main(new String[] { "alice", "/notes", "src/test/resources/mission/hello-mission.xml" });
	    DiaryViewer.main(new String[] { "alice" });
	} finally {
	    System.setOut(out);
	}
	assertTrue(((String) pa.getISpace().lookupCopy("notes")).contains("<MISSION>"));
	assertTrue(printed.toString(), printed.toString().contains("0 Events"));

	// A7: a TA made from a mission offer runs it at the place and tells its PA when it is done
	MissionDef mission = new MissionDef("Hello", "a hello mission",
	    new String(Files.readAllBytes(Paths.get("src/test/resources/mission/hello-mission.xml"))));
	TA ta = (TA) pa.createTA(mission);
	assertEquals(1, pa.getActiveTasks().length);
	System.setOut(new PrintStream(printed, true));
	try {
	    ta.dispatch();
	    while (pa.getActiveTasks() != null) Thread.sleep(100);
	} finally {
	    System.setOut(out);
	}
	String[] runs = printed.toString().split("shopping list has 2 items", -1);
	assertEquals(printed.toString(), 2, runs.length);

	// told its place shuts down, the PA's move to the only other place fails: it runs on where
	// it is, and moves when told again once that place takes it
	Full full = new Full();
	pa.notifyShutdown();
	while (!errorShown()) Thread.sleep(100);
	full.open = true;
	pa.notifyShutdown();
	for (long end = System.currentTimeMillis() + 15000; full.agents == null && System.currentTimeMillis() < end; )
	    Thread.sleep(100);
	assertNotNull(full.agents);
    }

    static boolean errorShown () {
	for (java.awt.Window w : java.awt.Window.getWindows())
	    if (w.isVisible() && w instanceof java.awt.Dialog && "Error".equals(((java.awt.Dialog) w).getTitle())) return true;
	return false;
    }
}
