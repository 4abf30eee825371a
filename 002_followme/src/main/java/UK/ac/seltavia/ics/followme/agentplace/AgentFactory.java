/*
 * Abstract base for agent factories; getUniqueIdString returns the place's id string, a colon and
 * a counter that rises by one on each call, for example p:0, then p:1.
 */
package UK.ac.seltavia.ics.followme.agentplace;

public abstract class AgentFactory {
	protected int counter = 0;
	
	protected AgentPlace thisPlace;
	
	public AgentFactory(AgentPlace ap) {
		thisPlace = ap;
	}
	
	public String getUniqueIdString() {
		return new StringBuffer(String.valueOf(thisPlace.getIdString())).append(":").
				append(counter++).toString();
	}
}
