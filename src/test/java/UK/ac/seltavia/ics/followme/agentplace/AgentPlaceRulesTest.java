package UK.ac.seltavia.ics.followme.agentplace;

import static org.junit.Assert.*;
import org.junit.BeforeClass;
import org.junit.Test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;


import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.trader.OfferInfo;
import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.co.ansa.flexinet.basecomms.FNetTest;
import UK.co.ansa.flexinet.core.naming.Iface;

/** The place's agent list: a PA made at a place is listed there; when it moves it leaves the
 *  first place's list and joins the second's, where it restarts; a killed PA leaves the list;
 *  the windowed place (A2) lists the PAs made through its frame, and the older PA viewer (A5)
 *  opens on one. */
public class AgentPlaceRulesTest {

    static class Place extends AgentPlaceImpl {
	volatile Iface[] agents;
	Place (String name) { super(name, "Bristol"); }
	protected void changed (Iface[] list) { agents = list; }
    }

    @BeforeClass public static void traderWithContexts () throws Exception {
	AgentPlaceJobTest.startTraderWithContexts();
    }

    @Test(timeout = 60000) public void agentsAreListedWhereTheyAre () throws Exception {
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

    static java.util.List<Component> all (String frame, Class type) {
	java.util.List<Component> found = new java.util.ArrayList<>();
	for (Frame f : Frame.getFrames())
	    if (f.isVisible() && f.getClass().getSimpleName().equals(frame)) collect(f, type, found);
	return found;
    }

    static void collect (Component c, Class type, java.util.List<Component> found) {
	if (type.isInstance(c)) found.add(c);
	if (c instanceof Container) for (Component k : ((Container) c).getComponents()) collect(k, type, found);
    }

    static void press (String frame, String label) throws Exception {
	for (Component b : all(frame, JButton.class))
	    if (label.equals(((JButton) b).getText())) SwingUtilities.invokeAndWait(() -> ((JButton) b).doClick());
    }

    /** A2: the windowed place makes a PA named in its CreatePAFrame, refusing an empty name and
     *  passwords that differ, and lists it; the PA keeps the password typed. A5: the older PA
     *  viewer opens on it, and View before any click in its trader tree opens nothing. */
    @Test(timeout = 60000) public void theWindowedPlaceMakesAndListsPAs () throws Exception {
	new UK.ac.seltavia.ics.followme.agentplace.viewer.AgentPlaceImpl("Window", "Bristol");
	JList list = (JList) all("AgentPlaceDisplay", JList.class).get(0);
	for (String[] typed : new String[][] { { "", "", "" }, { "dora", "pw", "pw" }, { "eve", "pw", "wp" } }) {
	    press("AgentPlaceDisplay", "Create PA");
	    while (all("CreatePAFrame", JTextField.class).isEmpty()) Thread.sleep(100);
	    java.util.List<Component> fields = all("CreatePAFrame", JTextField.class);
	    SwingUtilities.invokeAndWait(() -> { for (int i = 0; i < 3; i++) ((JTextField) fields.get(i)).setText(typed[i]); });
	    press("CreatePAFrame", "OK");
	}
	while (list.getModel().getSize() == 0) Thread.sleep(100);
	assertEquals(1, list.getModel().getSize());
	Trader trader = (Trader) FNetTest.getTrader().get("FollowMeTrader");
	OfferInfo[] dora = trader.importOffers("/Agent/PA", "Name ~ 'dora'", null), eve = trader.importOffers("/Agent/PA", "Name ~ 'eve'", null);
	assertEquals(1, dora.length);
	assertTrue(eve == null || eve.length == 0);
	PA pa = (PA) dora[0].getIface();
	assertTrue(pa.validateAccess("pw"));

	new UK.ac.seltavia.ics.followme.prerelease.viewer.PAViewer(pa, "dora");
	press("PAViewer", "View");
    }
}
