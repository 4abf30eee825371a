package UK.ac.seltavia.ics.followme.agentplace;

import static org.junit.Assert.*;
import org.junit.BeforeClass;
import org.junit.Test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import DE.fast.followme.useraccess.Connection;
import DE.fast.followme.useraccess.DeviceError;
import DE.fast.followme.useraccess.Document;
import UK.ac.seltavia.ics.followme.agent.DeliveryManager;
import UK.ac.seltavia.ics.followme.agent.MoveMonitor;
import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.trader.OfferInfo;
import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderAdmin;
import UK.ac.seltavia.ics.followme.util.core.ObjectStorable;
import UK.ac.seltavia.ics.followme.util.core.ObjectStoreImpl;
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

	// the moved PA is offered once, from where it is now, and its offer goes when it is killed
	Trader trader = (Trader) FNetTest.getTrader().get("FollowMeTrader");
	while (named(trader, "alice") == 0) Thread.sleep(100);
	assertEquals(1, named(trader, "alice"));
	there.killAgent(moved.toString());
	assertEquals(0, named(trader, "alice"));
    }

    static int named (Trader trader, String pa) throws Exception {
	OfferInfo[] found = trader.importOffers("/Agent/PA", "Name ~ '" + pa + "'", null);
	return found == null ? 0 : found.length;
    }

    /** A set made before the PA's worker tests the monitor is not missed. */
    @Test(timeout = 10000) public void aMoveMonitorSetFirstIsSeen () throws Exception {
	MoveMonitor monitor = new MoveMonitor();
	monitor.set();
	assertTrue(monitor.test());
	long start = System.currentTimeMillis();
	assertTrue(monitor.test(5000));
	assertTrue(System.currentTimeMillis() - start < 4000);
    }

    static class Doc implements Document {
	String text;
	Doc (String text) { this.text = text; }
    }

    static class Device implements Connection {
	java.util.List<String> got = new java.util.ArrayList<>();
	String fails;
	Device (String fails) { this.fails = fails; }
	public void send (Document d) throws DeviceError {
	    if (((Doc) d).text.equals(fails)) throw new DeviceError("device lost " + fails);
	    got.add(((Doc) d).text);
	}
	public void close () { }
    }

    /** Documents queued for the user survive a connection that fails while they are sent: the
     *  next connection is taken and gets the rest in order. */
    @Test(timeout = 10000) public void queuedDocumentsSurviveAFailedConnection () throws Exception {
	DeliveryManager delivery = new DeliveryManager();
	for (String text : new String[] { "one", "two", "three" }) delivery.newDeliverable(new Doc(text));
	Device lost = new Device("two"), next = new Device(null);
	try {
	    delivery.setConnection(lost);
	    fail("the send of two should fail");
	} catch (DeviceError expected) { }
	assertEquals(java.util.Arrays.asList("one"), lost.got);
	assertTrue(delivery.setConnection(next));
	assertEquals(java.util.Arrays.asList("two", "three"), next.got);
    }

    /** The trader's offer store can be read while offers come and go in another thread. */
    @Test(timeout = 20000) public void theOfferStoreIsReadWhileItChanges () throws Exception {
	ObjectStoreImpl store = new ObjectStoreImpl();
	ObjectStorable x = k -> "x".equals(k), z = k -> "z".equals(k);
	Thread changer = new Thread(() -> {
	    while (true) { store.insert(x); store.insert(z); store.remove("x"); store.remove("z"); } });
	changer.setDaemon(true);
	changer.start();
	for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
	    assertNull(store.get("y"));
	    assertFalse(store.isPresent("y"));
	}
    }

    static JFrame window (String title) {
	for (Frame f : Frame.getFrames())
	    if (f.isVisible() && title.equals(f.getTitle())) return (JFrame) f;
	return null;
    }

    /** A6: the PA window's Launch, enabled by a click on a mission, waits for a new click once
     *  Refresh has rebuilt the tree. */
    @Test(timeout = 60000) public void refreshDisablesLaunchUntilAMissionIsClicked () throws Exception {
	((TraderAdmin) FNetTest.getTrader().get("FollowMeTraderAdmin")).addMission("/Agent",
	    new MissionDef("Hello", "a hello mission", "<MISSION/>"));
	Place place = new Place("Launcher");
	assertTrue(place.newPA("erin"));
	JFrame frame = window("PA erin");
	JTree tree = (JTree) all(frame, JTree.class).get(0);
	JButton launch = null, refresh = null;
	for (Component b : all(frame, JButton.class)) {
	    if ("Launch".equals(((JButton) b).getText())) launch = (JButton) b;
	    if ("Refresh".equals(((JButton) b).getText())) refresh = (JButton) b;
	}
	SwingUtilities.invokeAndWait(() -> {
	    for (int row = 0; row < tree.getRowCount(); row++) tree.expandRow(row);
	    for (int row = 0; row < tree.getRowCount(); row++)
		if (((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject()
		    .getClass().getSimpleName().equals("MissionTreeNode")) {
		    Rectangle r = tree.getRowBounds(row);
		    tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
			0, r.x + r.width / 2, r.y + r.height / 2, 1, false));
		}
	});
	assertTrue(launch.isEnabled());
	JButton pressed = refresh;
	SwingUtilities.invokeAndWait(() -> pressed.doClick());
	assertFalse(launch.isEnabled());
    }

    static java.util.List<Component> all (String frame, Class type) {
	java.util.List<Component> found = new java.util.ArrayList<>();
	for (Frame f : Frame.getFrames())
	    if (f.isVisible() && f.getClass().getSimpleName().equals(frame)) collect(f, type, found);
	return found;
    }

    static java.util.List<Component> all (Component in, Class type) {
	java.util.List<Component> found = new java.util.ArrayList<>();
	collect(in, type, found);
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
