/*
 * Wraps the mobile cluster manager's create, move, copy and destroy operations so that each also
 * reports an event to the place set through setAgentPlaceInternalIface. Creation, arrival and copy
 * are reported after the inherited operation finishes, while departure and destruction are
 * reported before it runs. Except in createObject, the Iface reported is the inherited
 * distinguishedIface field.
 */
package UK.ac.seltavia.ics.followme.agentplace;

import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.cluster.ClusterState;
import UK.co.ansa.flexinet.cluster.manager.ClusterManagerImp;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.mobility.MobileClusterManagerImp;
import UK.co.ansa.mobility.MoveFailedException;
import UK.co.ansa.mobility.Place;

/* 
 * This class exists for the sole purpose of notifying the
 * AgentPlace when changes occur to agents.
 * Notification events - creation result, arrival,
 * departure, copy, destruction - are hooked onto the
 * methods of MobileClusterManagerImp.
 * To do their stuff, the agentPlace address is set via the
 * AgentPlaceInternalIface.
 * 
 * Each event notifies the place of the event and the 
 * agent's identifier.
 */

public class AgentPlaceClusterManagerImpl 
		extends MobileClusterManagerImp 
		implements AgentPlaceClusterManager {
	/**
	 * Must be set before any hooked method runs; each hook calls it unconditionally, so a null
	 * value gives a NullPointerException.
	 */
	AgentPlaceInternalIface aplace;
	
	protected AgentPlaceClusterManagerImpl() {
	}
	
	// Wrapper function
	public static ClusterManagerImp newUnwrapped() {
		return new AgentPlaceClusterManagerImpl();
	}
	
	public void setAgentPlaceInternalIface(AgentPlaceInternalIface aplace) {
		this.aplace = aplace;
	}
	
	protected void setClusterEnvironment(Object clusterEnv) {
		super.setClusterEnvironment(clusterEnv);
	}

	public synchronized Iface createObject(
			 Class clazz,
			 Object[] contentDescriptor)
			 throws InstantiationException {
		Iface distinguishedIface = super.createObject(clazz, contentDescriptor);
		// Reports the Iface that the superclass has just returned; if creation throws, no creation
		// event is sent.
		aplace.creationEvent(distinguishedIface);
		if(Debug.enabled) Debug.trace(this, "createObject completed");
		return distinguishedIface;
	}
	
	public void syncMove() {
		super.syncMove();
		aplace.arriveEvent(distinguishedIface);
		if(Debug.enabled) Debug.trace(this, "syncMove completed (arrived)");
	}
	
	public Iface receiveCopy(ClusterState stateToStore) {
		Iface iface = super.receiveCopy(stateToStore);
		// Reports the inherited distinguishedIface, not the Iface returned by super.receiveCopy,
		// which is what the caller gets back.
		aplace.arriveEvent(distinguishedIface);	
		if(Debug.enabled) Debug.trace(this, "recieveCopy completed (arrived)");
		return iface;

	}
	
	public Iface copy(Place p) throws MoveFailedException {
		Iface iface = super.copy(p);
		aplace.copyEvent(distinguishedIface);	
		return iface;
	}
	
	protected void performMove(Place destination)
			 throws MoveFailedException {
		// Sent before the move, while the agent is still here; if super.performMove then throws,
		// the place has already been told that the agent left.
		aplace.departEvent(distinguishedIface);
		super.performMove(destination);
		if(Debug.enabled) Debug.trace(this, "performMove completed (left)");
	}
	
	public void destroy() {
		aplace.destroyEvent(distinguishedIface);
		super.destroy();
	}
}
