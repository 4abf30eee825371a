package UK.ac.seltavia.ics.followme.agent;

import UK.co.ansa.flexinet.mobility.MobileObject;

/**
 * Technical Infrastructure Project - AgentImpl.java
 * <p>
 * the <i>Agent</i> hierarchy methods for all functional Followme agents
 * </p>
 *
 */

public abstract class AgentImpl extends MobileObject
{
	public AgentImpl()
	{
	}
	public String agentId;

	/**
	 * Returns agentId as assigned; it is null until some code sets the public field.
	 */
	public String getIdString()
	{
		return agentId;
	}
}
