/*
 * Callbacks through which a cluster manager tells its place that an agent was created, left,
 * arrived, was copied or was destroyed.
 */
package UK.ac.seltavia.ics.followme.agentplace;

import UK.co.ansa.flexinet.core.naming.Iface;

public interface AgentPlaceInternalIface {
	public void creationEvent(Iface iface);
	public void departEvent(Iface iface);
	public void arriveEvent(Iface iface);
	public void copyEvent(Iface iface);
	public void destroyEvent(Iface iface);
}
