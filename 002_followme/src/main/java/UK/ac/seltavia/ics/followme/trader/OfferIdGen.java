/*
 * Hands out offer ids from a static counter that starts at zero and rises by one per call.
 */
package UK.ac.seltavia.ics.followme.trader;

/** Generates unique IDs to identify offers to
	clients. It does this by simply counting. */
final class OfferIdGen
	{
	private static int id = 0;
	
	public static OfferId newId()
		{
		OfferId offerId = new OfferId(id);
		id++;
		return offerId;
		}
	}
