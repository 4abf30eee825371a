package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.mission.MissionDef;

/**
 *
 * Defines the administration interface for the trader. 
 * 
 * These methods are: 
 *	createContext: Creates a new context in the 
 *	trader, the names of the context give a hierarchial structure, if the parent 
 *	context does not exist it is created also. Additionally, an attached 
 *	profile can be used to provide the default property information for any new 
 *	offers registered within this context branch. 
 *	setContextProfile: Changes or sets a new context
 * 	profile on the specified context. This operation raises an exception if there are 
 *	current offers exported to a context. 
 *	removeContext: Puts all the offers within a supplied context to 
 *	the parent context details of which are supplied to the operation. Therefore, if a 
 *	context has no children it can be deleted. However with the removeContext 
 *	operation you can remove children contexts also and put their current offers 
 *	into the contexts parent context, thus deleting sub branches. 
 *	addMission: Add a new mission to the trader.
 *  
*/

public interface TraderAdmin
{
	/**
 	 * Creates a new context branch on the server.
	 * 
	 * @param contextName The name of the context which is in the format of a DNS, 
	 *                    i.e. forward slash"/" separator e.g. root/home/rooms
	 * @param baseName The name of the parent context.
	 * @param contextProfile An attached profile to the context.
	 * 
	 * @exception BadContextNameEx Raised if the contextName is syntactically incorrect.
	 * @exception ContextNotFoundEx Raised if the baseName supplied does not exist.
	 * @exception ContextAlreadyExistsEx Raised if a context already exists for this name.
	 */
	void createContext(String contextName, 
	                   String baseName, 
	                   ContextProfile contextProfile)
	   throws BadContextNameEx,
	          ContextNotFoundEx,
	          ContextAlreadyExistsEx;
	   
	/**
	 * Removes a context branch from the trader. Removes the offers from this context 
	 * branch and places them into the relative baseName context.
	 * 
	 * @param contextName The name of the context.
	 * 
	 * @exception BadContextNameEx Raised if the contextName is syntactically incorrect.
	 * @exception ContextNotEmptyEx Raised if the context is not empty.
	 * @exception ContextNotFoundEx Raised if the context does not exist.
	 */
	void removeContext(String contextName)
	               throws BadContextNameEx,
	                      ContextNotEmptyEx,
	                      ContextNotFoundEx;
	   
	/**
	 * Sets the context of the profile for the specified context, only if the context is empty, 
	 * exception raised otherwise.
	 * 
	 * @param contextName The name of the context.
	 * @param profile The profile to set on the specified context.
	 * 
	 * @exception BadContextNameEx Raised if the contextName is syntactically incorrect.
	 * @exception ContextNotFoundEx Raised if the context does not exist.
	 * @exception BadContextProfileEx Raised if the context profile is syntactically 
	 *                                incorrect
	 */
	void setContextProfile(String contextName, 
	                       ContextProfile profile)
	               throws BadContextNameEx,
	                      ContextNotFoundEx,
	                      BadContextProfileEx;
	   
	/**
	 * Adds the details of a new mission.

	 * 
	 * @param contextName The name of the context.
	 * @param mission The mission to be added.
	 *
	 * @exception BadContextNameEx Raised if the contextName is syntactically incorrect.
	 * @exception ContextNotFoundEx Raised if the context does not exist.
	 * 
	 *
	 */
	void addMission(String contextName, 
	                MissionDef mission)
	   throws BadContextNameEx,
	          ContextNotFoundEx;
	   
	/**
	 * Removes a mission added by addMission.
	 *
	 * @exception MissionNotFoundEx Raised if the context does not hold the mission.
	 */
	void removeMission(String contextName, 
	                   MissionDef mission)
	   throws BadContextNameEx,
	          ContextNotFoundEx,
	          MissionNotFoundEx;

}
