/*
 * Tree node labelled Offer that holds offer info; toText returns that offer's own string form.
 */
package UK.ac.seltavia.ics.followme.agent;

import UK.ac.seltavia.ics.followme.trader.OfferInfo;

class OfferTreeNode extends PATreeNode
{
	private OfferInfo o;
	public OfferTreeNode(OfferInfo o)
	{
		super("Offer");
		this.o = o;
	}
	public String toText()
	{
		return(new String(o.toString()));
	}
}
