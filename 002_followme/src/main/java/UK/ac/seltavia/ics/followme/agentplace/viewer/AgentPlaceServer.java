/*
 * Starts an AgentPlaceImpl from the command line. It needs exactly a name and a location argument
 * plus the flexinet.trader property, then wraps the place as a capsule, attaches a mobile namer
 * and holds the main thread.
 */
package UK.ac.seltavia.ics.followme.agentplace.viewer;

import UK.co.ansa.flexinet.cluster.Nucleus;
import UK.co.ansa.flexinet.cluster.manager.CapsuleManagerImp;
import UK.co.ansa.mobility.namer.MobileNamerImp;

/**
 * The class containing the main method to actually start
 * the AgentPlace server on a cluster.
 */

public class AgentPlaceServer {
    public final static void main(String args[]) {
    	// Any other argument count prints the usage and exits with status 1.
    	if(args.length != 2) {
			System.err.println("Usage: agentplace " +
					"<name> <location>");
			System.exit(1);
		}
    	String clusterName = args[0];
    	String location = args[1];
    	if(System.getProperty("flexinet.trader") == null) {
    		System.out.println("TrivTrader address not supplied...cannot run...exiting.");
    		System.exit(1);
    	}
    	CapsuleManagerImp agentPlace = new AgentPlaceImpl(clusterName, location);
    	Nucleus.wrapCapsule(agentPlace);
    	agentPlace.setMobileNamer(new MobileNamerImp());
    	System.out.println(new StringBuffer("AgentPlace ").
    			append(clusterName).append(" ready.").toString());
    	// The main thread is suspended with nothing to resume it, so main does not return.
    	Thread.currentThread().suspend();
    }
}
