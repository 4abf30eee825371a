/*
 * Serializable wrapper around an int offer id. hashCode returns the int itself, and equals
 * compares the ints, so two OfferIds built from 3 are equal.
 */
package UK.ac.seltavia.ics.followme.trader;

public class OfferId implements java.io.Serializable {
    public int offerId;

    public OfferId(int id) {
	offerId = id;
    }

    public OfferId()
    {
    }

    public String toString() {
	return new Integer(offerId).toString();
    }

    public int hashCode() {
        return offerId;
    }

    public boolean equals(OfferId offerId)
    {
        if(this.offerId == offerId.offerId)
            return true;
        else
            return false;
    }
}
