/*
 * Declares administrative operations on trader contexts: creating one under a parent with a
 * profile, removing it, replacing its profile, and adding or removing mission definitions.
 */
package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.mission.MissionDef;

public interface TraderAdmin
{
	void createContext(String contextName, String parentContext, ContextProfile profile)
		throws BadContextNameEx, ContextNotFoundEx, ContextAlreadyExistsEx;

	void removeContext(String contextName)
		throws BadContextNameEx, ContextNotEmptyEx, ContextNotFoundEx;

	void setContextProfile(String contextName, ContextProfile profile)
		throws BadContextNameEx, ContextNotFoundEx, BadContextProfileEx;

	void addMission(String contextName, MissionDef mission)
		throws BadContextNameEx, ContextNotFoundEx;

	void removeMission(String contextName, MissionDef mission)
		throws BadContextNameEx, ContextNotFoundEx, MissionNotFoundEx;

}
