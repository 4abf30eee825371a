package UK.ac.seltavia.ics.followme.trader.viewer;

import UK.ac.seltavia.ics.followme.trader.OfferInfo;

/**  OfferTreeNode is a node in the context tree that represents an offer.
 */
class OfferTreeNode extends TraderTreeNode
{
    private OfferInfo offer;

    public OfferTreeNode( OfferInfo offer )
    {
        // Every offer node has the same label, "Offer". Detail comes from toText.
        super( "Offer" );
        this.offer = offer;
    }

    public String toText()
    {
        return offer.toString();
    }        
}
