/*
 * The agent place with its window: the place of agentplace.AgentPlaceImpl, shown and driven
 * through AgentPlaceDisplay, with CreatePAFrame to name a new PA.
 */
package UK.ac.seltavia.ics.followme.agentplace.viewer;

import UK.co.ansa.flexinet.core.naming.Iface;

public class AgentPlaceImpl extends UK.ac.seltavia.ics.followme.agentplace.AgentPlaceImpl {
	protected AgentPlaceDisplay display;

	public AgentPlaceImpl(String name, String location) {
		super(name, location);
		display = new AgentPlaceDisplay(this);
		display.setVisible(true);
	}

	/** Opens the frame that asks for the new PA's name; it calls newPA. */
	public void createPA() {
		new CreatePAFrame(this).setVisible(true);
	}

	public boolean newPA(String paName) {
		try {
			return super.newPA(paName);
		} catch (Exception e) {
			return false;
		}
	}

	protected void changed(Iface[] list) {
		String[] names = null;
		if(list != null) {
			names = new String[list.length];
			for(int i = 0; i < list.length; i++) names[i] = list[i].toString();
		}
		if(display != null) display.update(names);
	}
}
