package UK.ac.seltavia.ics.followme.trader;

import static org.junit.Assert.*;
import org.junit.Test;

import UK.co.ansa.flexinet.basecomms.FNetTest;
import UK.co.ansa.flexinet.core.naming.Tagged;
import UK.co.ansa.flexinet.services.trivtrader.FNetTraderServer;
import UK.co.ansa.flexinet.services.trivtrader.Remote;

/** T1: TraderImpl.main exports FollowMeTrader and FollowMeTraderAdmin to the name server; a client
 *  looks them up, makes a context with a profile, exports an offer and imports it back. */
public class TraderJobTest {

    public static void daemon (Runnable r) {
	Thread t = new Thread(r);
	t.setDaemon(true);
	t.start();
    }

    /** Starts the name server and TraderImpl in this JVM, points flexinet.trader at them and
     *  waits until both trader names are exported; returns the admin interface. */
    public static TraderAdmin startTrader () throws Exception {
	final int port = Remote.start(0);
	daemon(() -> { try { FNetTraderServer.main(new String[] { "" + port }); } catch (Exception e) { } });
	System.setProperty("flexinet.trader", "localhost:" + port);
	daemon(() -> TraderImpl.main(new String[0]));
	Object t = null, a = null;
	while (t == null || a == null) {
	    Thread.sleep(100);
	    try {
		t = FNetTest.getTrader().get("FollowMeTrader");
		a = FNetTest.getTrader().get("FollowMeTraderAdmin");
	    } catch (RuntimeException notUpYet) { }
	}
	return (TraderAdmin) a;
    }

    @Test(timeout = 20000) public void exportsAndImportsThroughTheNameServer () throws Exception {
	TraderAdmin admin = startTrader();
	Trader trader = (Trader) FNetTest.getTrader().get("FollowMeTrader");

	Property[] profile = { new Property("Name", 8), new Property("Floor", 3) };
	admin.createContext("/", "Job", new ContextProfile(profile, "rooms", "test", Object.class));
	trader.exportOffer("/Job", new Tagged("room"),
	    new Property[] { new Property("Name", "Lab"), new Property("Floor", Long.valueOf(2)) });
	trader.exportOffer("/Job", new Tagged("hall"),
	    new Property[] { new Property("Name", "Hall"), new Property("Floor", Long.valueOf(0)) });

	OfferInfo[] found = trader.importOffers("/Job", "Floor > 1", null);
	assertEquals(1, found.length);
	assertEquals("Lab", found[0].getProps()[0].getValue());
	assertEquals("/Job", found[0].getContext());
    }
}
