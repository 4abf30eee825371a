package UK.ac.seltavia.ics.followme.agent;

/**
 * Technical Infrastructure Project - Agent.java
 * <p>
 * the <i>Agent</i> hierarchy methods for all functional Followme agents
 * </p>
 *
 */

public interface Agent
{
   /**
    * notify the Agent that the server is shutting down
    */
   public void notifyShutdown();

	/**
	 * obtain the agent identification string
	 *
	 * @return the agent id string
	 */

    public String getIdString();

	/**
	 * stop the Agent
	 */
    public void kill();
}
