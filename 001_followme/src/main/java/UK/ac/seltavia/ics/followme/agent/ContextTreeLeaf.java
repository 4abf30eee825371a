/*
 * Holds a context profile for a tree, and its label is always Profile.
 */
package UK.ac.seltavia.ics.followme.agent;

import UK.ac.seltavia.ics.followme.trader.ContextProfile;

class ContextTreeLeaf
{
	private String name;
	private ContextProfile p;
	public ContextTreeLeaf(ContextProfile p)
	{
		this.p = p;
	}
	public String toString()
	{
		return (new String("Profile"));
	}
}
