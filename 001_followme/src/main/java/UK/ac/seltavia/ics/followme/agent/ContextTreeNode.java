/*
 * Tree node that wraps context info and takes its label from that info's name.
 */
package UK.ac.seltavia.ics.followme.agent;

import UK.ac.seltavia.ics.followme.trader.ContextInfo;

class ContextTreeNode extends PATreeNode
{
	private ContextInfo i;
	public ContextTreeNode(ContextInfo i)
	{
		super(i.getName());
		this.i = i;
	}
	public String toString()
	{
		return i.getName();
	}
}
