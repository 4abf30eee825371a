package UK.ac.seltavia.ics.followme.mission;

import UK.ac.seltavia.ics.followme.agentplace.AgentPlace;
import UK.ac.seltavia.ics.followme.mission.resolve.SpaceNameResolver;

/**
 * Interface defines a reference to objects which elements can implement to enable algorithm
 * to migrate between agent places (Mission-to-Place bindings).
 *
 */
public interface MissionElementIface
    extends SpaceNameResolver {

    public void jump(AgentPlace agentPlace);

}
