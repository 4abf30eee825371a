/*
 * Keeps a synchronized table of the agents present in a place, keyed by each Iface's string form.
 * Every add and remove returns a new array of what remains, and notifyShutdown reports whether the
 * table is empty.
 */
package UK.ac.seltavia.ics.followme.agentplace;

import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.core.naming.Iface;

import java.util.Enumeration;
import java.util.Hashtable;

/* 
 * Keep track of which agents exist in an AgentPlace.
 */

public class AgentManager {
	/**
	 * Keyed by iface.toString(), so adding a second Iface with the same string replaces the first
	 * one instead of adding an entry.
	 */
	private Hashtable agentList = new Hashtable();
	private int counter = 0;
	
	public AgentManager() {}
	
	public synchronized Iface[] add(Iface iface) {
		if(Debug.enabled) Debug.trace(this, 
				new StringBuffer("adding ").append(iface.toString()).toString());
		agentList.put(iface.toString(),iface);
		return compileList();
	}

	public synchronized Iface[] remove(Iface iface) {
		if(Debug.enabled) Debug.trace(this, 
				new StringBuffer(
				"removing agent with id = ").append(iface.toString()).toString());
		if(agentList.remove(iface.toString())
				== null) {
			if(Debug.enabled) Debug.trace(this, 
					new StringBuffer("couldn't remove ").
					append(iface.toString()).toString());
		}
		// An empty table gives null, not an empty array, so callers must check for null after the
		// last agent is removed.
		if(agentList.size() > 0) {
			return compileList();
		}
		else return null;
	}
	
	private Iface[] compileList() {
		// used by add() and remove()
		// compile records to an array
		Enumeration ids = agentList.elements();
		// The array follows the Hashtable's enumeration order, which is unspecified.
		Iface[] records = new Iface[agentList.size()];
		int i=0;
		while(ids.hasMoreElements()) {
			records[i++] = (Iface)ids.nextElement();
		}
		return records;
	}
	
	public synchronized Iface get(String key) {
		if(Debug.enabled) Debug.trace(this, 
				new StringBuffer("getting ").
				append(key).toString());
		return (Iface)(agentList.get(key));
	}
	
	public synchronized boolean notifyShutdown() {
		// Look through agentlist to check for any
		// active agents
		boolean shutdown = true;
		if(agentList.size() > 0) {
			shutdown = false;
		}
		return shutdown;
	}
}
