/*
 * Tree node with the fixed label Offer, so offers are told apart only through `toText`, which
 * returns the offer's own string form.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

import UK.ac.seltavia.ics.followme.trader.OfferInfo;

/**
 *  This class represents an individual offer in the Offer tree.
 */
class OfferTreeNode extends VanillaTreeNode {
    private OfferInfo offer;

    public OfferTreeNode (OfferInfo offer) {
        super ("Offer");
        this.offer = offer;
    }

    public String toText () {
        return offer.toString();
    }
}
