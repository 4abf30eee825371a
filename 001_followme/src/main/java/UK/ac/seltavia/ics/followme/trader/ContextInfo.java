package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.mission.Mission;

/**
 * Wraper for context information.
 *		<ul>
 *		<li>the context name</li>
 *		<li>the context path</li>
 *		<li>the context profile</li>
 *		<li>an array indexed with references to the subcontexts</li>
 *		</ul>
 */
public class ContextInfo
	{
	/**
	 * Fields are public and stay null after the empty constructor; the getters return them as
	 * stored, arrays included.
	 */
	public String contextName;
	public String contextPath;
	public ContextProfile contextProfile;
	public ContextInfo[] subContexts;						//sub-contexts of this context
	public Mission[] contextMissions;						//missions stored in this context

/**
 * Creates an empty ContextInfo object.
 */
	public ContextInfo()
	{
	}

/**
 * Returns a new context info object with specified data.
 * @param contextPath path to the context
 * @param contextName name of this context
 * @param contextProfile profile specific to this context
 * @param subContexts array of sub contexts of this context
 * @param contextMissions missions stored in this context
 */
	public ContextInfo(String contextPath, String contextName, ContextProfile contextProfile, ContextInfo[] subContexts, Mission[] contextMissions)
		{
		this.contextName = contextName;
		this.contextPath = contextPath;
		this.contextProfile = contextProfile;
		this.subContexts = subContexts;
		this.contextMissions = contextMissions;
		}

	/**
	 * Only this level is described. Sub contexts appear by name, each after a space, or "none"
	 * when the array is null. Profile and missions are left out.
	 */
	public String toString()
		{
		int i;
		String subC, temp;
		if (subContexts != null)
			{
			subC = new String();
			for (i = 0; i < subContexts.length; i++)
				subC = new String(subC + " " + subContexts[i].getName());
			}

		else
			subC = new String("none");

		temp = new String("Name: " + contextName + "\nPath: " + contextPath +
					 "\nSub contexts: " + subC + "\n");

		return temp;
		}

	public String getName()
	{
		return contextName;
	}

	public String getPath()
	{
		return contextPath;
	}

	public ContextProfile getContextProfile()
	{
		return contextProfile;
	}

	public ContextInfo[] getSubContexts()
	{
		return subContexts;
	}

	public Mission[] getMissions()
	{
		return contextMissions;
	}


	}
