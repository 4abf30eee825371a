/*
 * Mobile cluster manager that must be given the place to notify of agent lifecycle events.
 */
package UK.ac.seltavia.ics.followme.agentplace;

import UK.co.ansa.mobility.MobileClusterManager;

public interface AgentPlaceClusterManager extends MobileClusterManager {
	public void setAgentPlaceInternalIface(AgentPlaceInternalIface aplace);
}
