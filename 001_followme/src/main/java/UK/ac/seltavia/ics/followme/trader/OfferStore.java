package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.util.core.ObjectStore;
import UK.ac.seltavia.ics.followme.util.core.ObjectStoreImpl;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.core.naming.Tagged;

/**
 * Stores known trader offers.
 */
final class OfferStore
{
	/**
	 * Static, so every OfferStore instance shares it. The static lookups and listAll see offers
	 * added through any instance.
	 */
	private static ObjectStore globalStore = new ObjectStoreImpl();
	/**
	 * Throws BadOfferIdEx for an id with no stored offer, rather than returning null.
	 */
	public static Offer getOffer(OfferId o) throws BadOfferIdEx
	{
		Offer result = (Offer)globalStore.get(o);
		if (result == null){throw new BadOfferIdEx(o.toString());}
		return result;
	}
	public static Offer removeOffer(OfferId o) throws BadOfferIdEx
	{
		Offer result = (Offer)globalStore.remove(o);
		if (result == null){throw new BadOfferIdEx(o.toString());}
		return result;
	}
	/**
	 * Create an instance of the store.
	 */
	public OfferStore()
	{
		localStore = new ObjectStoreImpl();
	}

	private ObjectStore localStore;
	/**
	 * Add an offer to the store.
	 * 
	 * @param context The context the offer is added to.
	 * @param serviceType The interface providing the offered service.
	 * @param properties Array of properties associated with this offer.
	 *              
	 * @return The new offers unique id.
	 */
	public OfferId add(String context, Tagged serviceType, Property[] properties)
	               throws BadPropertyEx,
	                      DuplicatePropertyEx,
	                      MandatoryMissingEx
	{
		if (Debug.enabled)
			Debug.trace(this, "adding offer to "+context);
		OfferId offerId = OfferIdGen.newId();
		Offer offer = new Offer(context, offerId, serviceType, properties);
		// The offer goes into both stores. The shared one serves the static lookups, and the local
		// one serves get() for this instance only.
		globalStore.insert(offer);
		localStore.insert(offer);
		if (Debug.enabled)
			Debug.trace(this, "add: returned offers id "+offerId.toString());
		return offerId;
	}

	/**
	 * Remove an offer from the store.
	 * 
	 * @param offerId The offer to remove.
	 */
	public void remove(OfferId offerId)
	               throws BadOfferIdEx
	{

		// Only this instance's store is touched here. The shared entry stays until removeOffer is
		// called.
		localStore.remove(offerId);
		if (Debug.enabled)
			Debug.trace(this, "remove: removed offer id "+offerId.toString());
	}


	/**
	 * Get array of offers stored. This method returns the stored offers.
	 *
	 * @return Stored offers, null if there is no offers.
	 */
	public Offer[] get()
	{
		// The list comes back as plain objects, so it is copied into a typed array. Null passes
		// straight through.
		Object[] offers = localStore.list();     

		if (offers == null)
			return null;

		Offer[] newOffers = new Offer[offers.length];
		for (int i = 0; i < offers.length; i ++)
			newOffers[i] = (Offer) offers[i];

		return newOffers;
	}

	public static Offer[] listAll()
	{
		Object[] offers = globalStore.list();
		Offer[] result = offers == null ? null : java.util.Arrays.copyOf(offers, offers.length, Offer[].class);
		if (result == null)
		{
			if (Debug.enabled) Debug.trace("list: returning null (no offers)");
			return null;
		}
		if (Debug.enabled) Debug.trace("list: returning "+result.length+" offers.");
		return result;
	}
	public Offer detail(OfferId o) throws BadOfferIdEx
	{
		Offer offer = (Offer)globalStore.get(o);
		// Unlike getOffer, an unknown id gives null here instead of an exception.
		if (offer==null){return null;}
		return offer;
	}

}
