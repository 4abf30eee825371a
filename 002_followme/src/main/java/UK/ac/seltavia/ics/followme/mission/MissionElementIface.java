/*
 * Declares what a mission element offers besides resolving space names: moving to an agent place,
 * and reporting that it has finished.
 */
package UK.ac.seltavia.ics.followme.mission;

import UK.ac.seltavia.ics.followme.agentplace.AgentPlace;
import UK.ac.seltavia.ics.followme.mission.resolve.SpaceNameResolver;

public interface MissionElementIface extends SpaceNameResolver {
	void jump(AgentPlace place);
	
	void notifyFinished();
}
