package UK.ac.seltavia.ics.followme.agent;

import UK.ac.seltavia.ics.followme.agentplace.AgentPlace;
import UK.co.ansa.mobility.MoveFailedException;

/**
 * Common interface of FollowMe agents.
 */
public interface Agent extends Contactable {

    /**
     * Tell the agent that a shutdown is in progress.
     */
    void notifyShutdown ();
    /**
     * Return the ID of this <TT>Agent</TT>.
     */
    String getIdString();
    /**
     * Get the agent's current place.
     */
    AgentPlace getHostPlace ();
    /**
     * Dispose of the agent.
     */
    void dispose ();

    /**
     * Move the agent to the given place.
     * @param toPlace The place to which the agent wants to move.
     */
    void moveTo (AgentPlace toPlace)
            throws MoveFailedException;
}
