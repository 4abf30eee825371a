/*
 * Declares the operations importers and exporters use on a trader: reading context information,
 * importing offers that match a constraint under given policies, and exporting, modifying,
 * withdrawing or inspecting an offer.
 */
package UK.ac.seltavia.ics.followme.trader;

import UK.co.ansa.flexinet.core.naming.Iface;

/**
 * This interface is the trader interface for importers and exporters.  It allows a user to discover
 * and advertise services using properties.
 * */
public interface Trader
{
	ContextInfo getContextInfo( String contextName ) throws BadContextNameEx, ContextNotFoundEx;
	
	OfferInfo[] importOffers( String contextName, String constraint, Policy[] policies ) throws BadContextNameEx, ContextNotFoundEx, BadPolicyEx, BadConstraintEx, ProfileNotFoundEx;

	/**
	 * The OfferId returned here is the handle that modifyOffer, withdrawOffer and getOfferInfo
	 * take.
	 */
	OfferId exportOffer( String contextName, Iface iface, Property[] properties )
		throws BadContextNameEx, ContextNotFoundEx, BadPropertyEx, DuplicatePropertyEx, MandatoryMissingEx, ProfileNotFoundEx;

	void modifyOffer( OfferId offerId, Property[] properties ) throws BadOfferIdEx, BadPropertyEx, DuplicatePropertyEx, ModifyStaticPropEx;
	
	void withdrawOffer( OfferId offerId ) throws BadOfferIdEx;

	OfferInfo getOfferInfo( OfferId offerId ) throws BadOfferIdEx;
}
