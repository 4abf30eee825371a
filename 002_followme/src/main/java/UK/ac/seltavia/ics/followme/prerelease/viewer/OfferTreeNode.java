/*
 * A tree node labelled "Offer" whose detail text is the wrapped offer's toString().
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import UK.ac.seltavia.ics.followme.trader.OfferInfo;

/**
 * A node in the PAViewer context tree that can be used to display
 * and manage an OfferInfo.
 */
class OfferTreeNode extends PATreeNode {
    private OfferInfo offer;

    public OfferTreeNode(OfferInfo offer) {
	super("Offer");
	this.offer = offer;
    }

    public String toText() {
        return offer.toString();
    }
}
