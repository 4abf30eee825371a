/*
 * The agent place: a capsule manager that hosts PAs and TAs, keeps the list of its agents through
 * AgentManager and hands out the place's trader, ISpace and agent factories.
 */
package UK.ac.seltavia.ics.followme.agentplace;

import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderException;
import UK.co.ansa.flexinet.cluster.ClusterComms;
import UK.co.ansa.flexinet.cluster.manager.CapsuleManagerImp;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.ispace.Directory;

public class AgentPlaceImpl extends CapsuleManagerImp
		implements AgentPlace, AgentPlaceInternalIface {
	protected String name;
	protected String location;
	protected Trader trader;
	protected Directory ispace;
	protected PAFactory paFactory;
	protected TAFactory taFactory;
	protected AgentManager agents = new AgentManager();

	public AgentPlaceImpl(String name, String location) {
		this.name = name;
		this.location = location;
	}

	public Trader getTrader() { return trader; }
	public Directory getISpace() { return ispace; }
	public TAFactory getTAFactory() { return taFactory; }
	public PAFactory getPAFactory() { return paFactory; }
	public String getIdString() { return name; }
	public ClusterComms getComms() { return null; }

	public void shutdown() {
		System.exit(0);
	}

	public boolean newPA(String paName) throws TraderException {
		if(paName == null || paName.length() == 0 || paFactory == null) return false;
		return paFactory.create(paName) != null;
	}

	public void creationEvent(Iface iface) { agents.add(iface); }
	public void arriveEvent(Iface iface) { agents.add(iface); }
	public void copyEvent(Iface iface) { agents.add(iface); }
	public void departEvent(Iface iface) { agents.remove(iface); }
	public void destroyEvent(Iface iface) { agents.remove(iface); }
}
