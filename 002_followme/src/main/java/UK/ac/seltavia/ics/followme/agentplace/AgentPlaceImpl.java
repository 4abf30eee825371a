/*
 * The agent place: a capsule manager that hosts PAs and TAs, keeps the list of its agents through
 * AgentManager and hands out the place's trader, ISpace and agent factories. It offers itself to
 * the trader under /AgentPlace with the property PlaceName, as PAs and viewers look it up, and
 * the Locale (its location) and Value that the /AgentPlace context profile asks for.
 */
package UK.ac.seltavia.ics.followme.agentplace;

import UK.ac.seltavia.ics.followme.agent.Agent;
import UK.ac.seltavia.ics.followme.trader.Property;
import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderException;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.cluster.ClusterComms;
import UK.co.ansa.flexinet.cluster.manager.CapsuleManagerImp;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.flexinet.core.naming.Tagged;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.mobility.MobileClusterManagerImp;
import UK.co.ansa.flexinet.basecomms.FNetTest;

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
		paFactory = new PAFactoryImpl(this);
		taFactory = new TAFactoryImpl(this);
		trader = (Trader) FNetTest.getTrader().get("FollowMeTrader");
		try {
			trader.exportOffer("/AgentPlace", this,
					new Property[] {new Property("PlaceName", name),
					new Property("Locale", location), new Property("Value", new Long(0))});
		} catch (TraderException e) {
			if(Debug.enabled) Debug.trace(this, "exportOffer threw " + e);
		}
	}

	public Trader getTrader() { return trader; }
	public Directory getISpace() { return ispace; }
	public TAFactory getTAFactory() { return taFactory; }
	public PAFactory getPAFactory() { return paFactory; }
	public String getIdString() { return name; }
	public ClusterComms getComms() { return getClusterComms(); }

	/** Each cluster here reports its agents' creation, moves and end to this place. */
	protected MobileClusterManagerImp newClusterManager() {
		AgentPlaceClusterManagerImpl m = (AgentPlaceClusterManagerImpl) AgentPlaceClusterManagerImpl.newUnwrapped();
		m.setAgentPlaceInternalIface(this);
		return m;
	}

	public void shutdown() {
		System.exit(0);
	}

	public boolean newPA(String paName) throws TraderException {
		if(paName == null || paName.length() == 0 || paFactory == null) return false;
		return paFactory.create(paName) != null;
	}

	/** The 001 CreatePAFrame's form: a PA made from its details. */
	public boolean newPA(PADetails details) {
		return ((PAFactoryImpl) paFactory).create(details) != null;
	}

	public void addAgent(Tagged agent) { changed(agents.add(agent.iface())); }
	public void removeAgent(String agentId) {
		Iface a = agents.get(agentId);
		if(a != null) changed(agents.remove(a));
	}
	/** Kills the agent listed under the given name. */
	public void killAgent(String agentId) {
		Iface a = agents.get(agentId);
		if(a != null) ((Agent) a).dispose();
		removeAgent(agentId);
	}

	/** Called with the new agent list whenever it changes; the windowed place shows it. */
	protected void changed(Iface[] list) { }

	public void creationEvent(Iface iface) { changed(agents.add(iface)); }
	public void arriveEvent(Iface iface) { changed(agents.add(iface)); }
	public void copyEvent(Iface iface) { changed(agents.add(iface)); }
	public void departEvent(Iface iface) { changed(agents.remove(iface)); }
	public void destroyEvent(Iface iface) { changed(agents.remove(iface)); }
}
