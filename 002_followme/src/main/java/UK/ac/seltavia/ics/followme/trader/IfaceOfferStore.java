/*
 * Keeps offers in two object stores: a static global one shared by every instance and used by the
 * static methods, and a local one owned by each instance. add inserts a new Offer into both
 * stores; get lists only the local entries, while getOffer, detail and listAll read the global
 * store. The instance remove clears only the local entry, so the offer stays visible globally
 * until the static removeOffer deletes it there.
 */
package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.util.core.ObjectStore;
import UK.ac.seltavia.ics.followme.util.core.ObjectStoreImpl;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.core.naming.Iface;

final class IfaceOfferStore
{
	// Reference to the global store.
	private static ObjectStore globalStore = new ObjectStoreImpl();

	// Reference to the instance of this context's store.
	private ObjectStore localStore = new ObjectStoreImpl();

	/**
	 * A missing id is reported as BadOfferIdEx carrying the id's string form, so a returned offer
	 * is never null.
	 */
	public static IfaceOffer getOffer(OfferId id) throws BadOfferIdEx
	{
		// Try and get the item from the store.
		IfaceOffer offerObject = (IfaceOffer)globalStore.get( id );

		// If null, id is invalid.
		if ( offerObject == null )
			// Throw a BadOfferIdEx exception.
			throw new BadOfferIdEx ( id.toString() );
		
		// Return the offerObject from the repository.
		return offerObject;
	}
	
	/**
	 * Remove an offer from the global store.
	 * */
	public static IfaceOffer removeOffer( OfferId id ) throws BadOfferIdEx
	{
		// Try and delete the offer from the store.
		IfaceOffer offer = (IfaceOffer)globalStore.remove( id );

		// If null, id is invalid.
		if ( offer == null )
			// Throw a BadOfferIdEx exception.
			throw new BadOfferIdEx ( id.toString() );
		
		return offer;
	}

    /**
     * Creates a new instance of OfferStore.
     */
    public IfaceOfferStore() 
    {		
    }
    
	/**
	 * The Offer is built before either insert, so if its constructor throws, neither store holds
	 * anything from this call.
	 */
	public OfferId add ( String contextName, Iface ref, Property[] properties )
		throws BadPropertyEx, DuplicatePropertyEx, MandatoryMissingEx
	{
		if ( Debug.enabled )
			Debug.trace( this, "adding offer to "+contextName );

		// Create a new offer id.
		OfferId offerId = OfferIdGen.newId();

		// Create a new offer object.
		IfaceOffer offer = new IfaceOffer(contextName, offerId, ref, properties);
		
		// Insert this offer into both the global and the local object stores.
		globalStore.insert( offer );
		localStore.insert( offer );
		
		if ( Debug.enabled )
			Debug.trace( this, "add: returned offers id "+offerId.toString() );

		return offerId;
	}

	/**
	 * The result of the local remove is not checked, so an id absent from this store passes
	 * without an exception.
	 */
	public void remove( OfferId offerId ) throws BadOfferIdEx
	{
		// Delete this from the local store.
		localStore.remove( offerId );

		if ( Debug.enabled )
			Debug.trace( this, "remove: removed offer id "+offerId.toString() );
	}

	/**
	 * The store returns Object[], so each element is cast and copied into a fresh Offer[]; a null
	 * listing gives null, not an empty array.
	 */
	public IfaceOffer[] get()
	{
		// Get all valid offers from the local store only.
		Object[] array = localStore.list();
		
		if ( array == null )
			return null;
		
		// Cast each array element to an offer.
		IfaceOffer[] offerArray = new IfaceOffer[array.length];

		for ( int counter = 0; counter < array.length; counter++ )
			offerArray[ counter ] = (IfaceOffer)array[ counter ];

		return offerArray;
	}

	/**
	 * Get all offers in the trader.
	 * */
	public static IfaceOffer[] listAll()
	{
		// Get all valid offers from the repository.
		Object[] offers = globalStore.list();
		IfaceOffer[] result = offers == null ? null : java.util.Arrays.copyOf(offers, offers.length, IfaceOffer[].class);
		
		// The listing is copied into an IfaceOffer[]; null stands for no offers.
		if ( result == null )
		{
			if ( Debug.enabled )
				Debug.display( "*TRACE*", null, "list: returning null (no offers)" );
		
			return null;
		}
		
		if ( Debug.enabled )
			Debug.display( "*TRACE*", null, "list: returning "+result.length+" offers." );

		return result;
	}
	
	/*
	 * Get the offer object from the global store by id, or null if there is none.
	 */
	public IfaceOffer detail( OfferId offerId ) throws BadOfferIdEx
	{
		// Returns null for an unknown id, where getOffer throws BadOfferIdEx instead.
		IfaceOffer offerObject = (IfaceOffer)globalStore.get( offerId );

		// If null, id is invalid.
		if ( offerObject == null )
			return null;
		
		return offerObject;
	}
}
