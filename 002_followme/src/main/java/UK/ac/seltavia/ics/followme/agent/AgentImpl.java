/*
 * Base class for mobile agents that keeps an ID string, the current place and a state code taken
 * from RUNNING, MOVING and DYING.
 */
package UK.ac.seltavia.ics.followme.agent;

import UK.ac.seltavia.ics.followme.agentplace.AgentPlace;
import UK.co.ansa.mobility.MobileObject;

/**
 *  AgentImpl is the abstract base class for implementations of FollowMe
 *  agents which are MOs and implement the Agent interface.
 */
public abstract class AgentImpl extends MobileObject {
    public String agentId;
    /**
     * A reference to the <TT>AgentPlace</TT> on which this
     * <TT>Agent</TT> currently resides.
     */
    transient protected AgentPlace thisPlace = null;
    /**
     * Standard definitions of the states the agent can be in
     */
    protected final int RUNNING = 1;
    /**
     * `state` starts at zero, which matches none of these codes until a subclass assigns one; as a
     * transient field it is skipped by Java serialization.
     */
    protected final int MOVING = 2;
    protected final int DYING = 3;
    /**
     * The state in each agent instance
     */
    transient protected int state;
    /**
     * Return the ID of this agent
     */
    public String getIdString () {return agentId;};
    /**
     * Return the agent place in which an agent is currently located.
     */
    public AgentPlace getHostPlace () {
        // Null until a subclass assigns `thisPlace`.
        return thisPlace;
    }
}
