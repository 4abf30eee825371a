/*
 * Command-line entry point that takes a cluster name and a location and requires the
 * flexinet.trader system property. It builds an AgentPlaceImpl, wraps it as a capsule, gives it a
 * mobile namer and then blocks for good.
 */
package UK.ac.seltavia.ics.followme.agentplace;

import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.cluster.Nucleus;
import UK.co.ansa.flexinet.cluster.manager.CapsuleManagerImp;
import UK.co.ansa.mobility.namer.MobileNamerImp;

/**
 * The class containing the main method to actually start
 * the AgentPlace server on a cluster.
 */

public class AgentPlaceServer {
    public final static void main(String args[]) {
    	if(args.length != 2) {
			System.err.println("Usage: agentplace " +
					"<name> <location>");
			System.exit(1);
		}
    	String clusterName = args[0];
    	String location = args[1];
    	// Exits with status 1 when the property is absent, before any place is built.
    	if(System.getProperty("flexinet.trader") == null) {
    		System.out.println("TrivTrader address not supplied...cannot run...exiting.");
    		System.exit(1);
    	}
    	Debug.setDebug("UK.ac.seltavia.ics.followme.agentplace", true);

	// The place is created unwrapped and wrapped by the Nucleus before its mobile namer is set and
	// the ready message is printed.
    	CapsuleManagerImp agentPlace = new AgentPlaceImpl(clusterName, location);
    	Nucleus.wrapCapsule(agentPlace);
    	agentPlace.setMobileNamer(new MobileNamerImp());
    	System.out.println(new StringBuffer("AgentPlace ").
    			append(clusterName).append(" ready.").toString());
    	// Suspends the main thread with nothing to resume it, so main never returns.
    	Thread.currentThread().suspend();
    }
}
