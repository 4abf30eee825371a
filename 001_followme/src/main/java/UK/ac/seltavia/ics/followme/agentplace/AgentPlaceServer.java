package UK.ac.seltavia.ics.followme.agentplace;

import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.cluster.Nucleus;
import UK.co.ansa.flexinet.cluster.manager.CapsuleManagerImp;
import UK.co.ansa.flexinet.mobility.PlaceImp;
import UK.co.ansa.flexinet.mobility.namer.MobileNamerImp;

public class AgentPlaceServer {

    public final static void main(String args[]) {
	if (args.length == 0) {
	    System.err.println("Usage: agentplace <name>");
	    System.exit(1);
	}

	String placeName = args[0];

	// The place cannot run without the "flexinet.trader" system property, so it exits with status
	// 1 when that property is absent.
	if (System.getProperty("flexinet.trader") == null) {
	    System.out.println("TrivTrader address not supplied...cannot run...exiting.");
	    System.exit(1);
	}

	Debug.setDebug("UK.ac.seltavia.ics.followme.agentplace", true);

	// The place is created unwrapped and wrapped by the Nucleus before its mobile namer is set and
	// the ready message is printed.
	PlaceImp place = AgentPlaceImpl.newUnwrapped(placeName);
	Nucleus.wrapCapsule(place);
	((CapsuleManagerImp) place).setMobileNamer(new MobileNamerImp());
	System.out.println("AgentPlace " + placeName + " ready.");

	// Suspends the main thread so the process stays up once setup is done.
	Thread.currentThread().suspend();
    }
}
