/*
 * A plain data holder describing a context's path, name, profile, child descriptions and missions,
 * filled through the full constructor and read through the public fields or the getters.
 * Context.toContextInfo builds trees of these.
 */
package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.mission.MissionDef;

/**
 This class specifies the contents in a context info stored in the FollowMe trading service.

 All contents in this class are public and are accessed directly.

 @see UK.ac.seltavia.ics.followme.trader.ContextInfoTree
*/

public class ContextInfo implements java.io.Serializable {

	public String contextName;

	public String contextPath;

	public ContextProfile contextProfile;

	/**
	 * This is null when the context has no children, as Context.toContextInfo produces it.
	 */
	public ContextInfo[] subContexts;

	public MissionDef[] contextMissions;


	public ContextInfo() {
		// empty default constructor
	}

	/**
	 This sets the values need to create a new context info object.

	 @param contextPath context path.
	 @param contextName context name.
	 @param contextProfile the context profile.
	 @param subContexts list of all sub contexts at the current tree level for this context.
	 @param contextMissions missions of this context.
	 */

	public ContextInfo(String contextPath, String contextName, ContextProfile contextProfile,
		ContextInfo[] subContexts, MissionDef[] contextMissions) {
		this.contextName = contextName;
		this.contextPath = contextPath;
		this.contextProfile = contextProfile;
		this.subContexts = subContexts;
		this.contextMissions = contextMissions;
	}

	public String toString() {
		// Only the name, the path and the child names are printed, leaving out the profile and
		// missions. Each child name is preceded by a space, so children "a" and "b" give "Sub
		// contexts:  a b" with a double space, while no children gives "Sub contexts: none".
		String subc = null;
		String result = null;

		if (this.subContexts != null){
			subc = new String();
			for (int i = 0; i < this.subContexts.length; i++) {
				subc = new String(subc + " " + this.subContexts[i].getName());
			}
		}
		else {
			subc = new String("none");
		}

		result = new String("Name: " + this.contextName + "\n" +
		                    "Path: " + this.contextPath + "\n" +
		                    "Sub contexts: " + subc + "\n");

		return result;
	}

  public String getName() {
    return contextName;
  }

  public String getPath() {
    return contextPath;
  }

  public ContextProfile getContextProfile() {
    return contextProfile;
  }

  public ContextInfo[] getSubContexts() {
    return subContexts;
  }

  public MissionDef[] getMissions() {
    return contextMissions;
  }
}
