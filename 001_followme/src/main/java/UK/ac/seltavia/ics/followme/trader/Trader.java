package UK.ac.seltavia.ics.followme.trader;

import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.flexinet.core.naming.Tagged;

/**
 * Defines a trader for this platform. Capable of searching for service offers
 * in order of service context.
 */
public interface Trader
{

	/**
	 * Looks up the named context. BadContextNameEx is declared for a malformed name and
	 * ContextNotFoundEx for one not held. Unlike importOffers and exportOffer, no profile or
	 * policy exception is declared, so callers need handle only these two.
	 */
	ContextInfo getContextInfo(String name)
	  throws BadContextNameEx, ContextNotFoundEx;
	
 	/**
	 * Query the specified context. This method returns new offers that meet the
	 * properties supplied and previously supplied offers that meet the properties.
	 * The return OfferInfo objects may point to entirely new offers or may contain
	 * details of an exsisting offer with changes in its properties or status. It is
	 * possible for a query to be sent twice from the same object and for the first to 
	 * return an empty list of offers and for the second to return a list of offer info 
	 * object that include offers refered to in the set of offers returned by the first 
	 * query. 
	 * This is necessary since there is no differenciation between a change of status
	 * and a change in properties. The trader cannot know which property changes might be 
	 * relevent to the object so if any property changes are made the trader will notify 
	 * interested parties even if those changes are no longer relivent to the objects 
	 * applicability.
	 * 
	 * @param contextName A dotted name indicating the context to query.
	 * @param contraint A constraint made up of properties and their expected values.
	 * @param policies Resolution policies for each parameter.
	 * 
	 * @return An array of offers which meet the criteria specified in this query. Returns
	 * the empty array if no matches are found.
	 * 
	 * @exception BadContextNameEx Raised if the supplied context name is syntactically 
	 * incorrect
	 * @exception ContextNotFoundEx Raised if the context name supplied cannot be found.
	 * @exception BadPolicyEx Raised if resolution policies are specified that are not known 
	 * to this trader.
	 * @exception BadConstraintEx Raised if a constraint is supplied that is not syntactically 
	 * correct
	 * @exception ProfileNotFoundEx Raised if the specified profile cannot be accessed.
	 */
 	OfferInfo[] importOffers(String contextName, 
						        	 String contraint, 
						        	 Policy[] policies)
	  throws BadContextNameEx,
	         ContextNotFoundEx,
	         BadPolicyEx,
	         BadConstraintEx,
	         ProfileNotFoundEx;
	   
	/**
	 * Add a new offer to the trader.
	 * 
	 * @param contextName A dotted name indicating where to store the offer.
	 * @param tagged The interface providing the offered service.
	 * @param properties The properties associated with this offer.
	 * 
	 * @return The unique id for this offer.
	 * 
	 * @exception BadContextNameEx Raised if the contextName is syntaxtically incorrect.
	 * @exception ContextNotFoundEx Raised if the contextName specified cannot be found.
	 * @exception ProfileNotFoundEx Could not find a profile for the context.
	 * @exception BadPropertyEx Raised if the list of properties is syntaxtically incorrect.
	 * @exception DuplicatePropertyEx Raised if a property is duplicated.
	 * @exception MandatoryMissingEx Raised if a property which is mandatory according 
	 *                               to the relevent context profile.
	 */
	OfferId exportOffer(String contextName, 
	                 	 	  Tagged tagged, 
			                    Property[] properties)
	  throws BadContextNameEx,
	  			 ContextNotFoundEx,
	  			 BadPropertyEx,
	  			 DuplicatePropertyEx,
	  			 MandatoryMissingEx,
	   		 ProfileNotFoundEx;

	/**
	 * Add a new offer given by its interface; as exportOffer with a Tagged.
	 */
	OfferId exportOffer(String contextName, 
	                    Iface iface, 
	                    Property[] properties)
	  throws BadContextNameEx,
	  			 ContextNotFoundEx,
	  			 BadPropertyEx,
	  			 DuplicatePropertyEx,
	  			 MandatoryMissingEx,
	   		 ProfileNotFoundEx;
	   
	/**
	 * Replace all properties currently registered with the trader with the specified 
	 * properties.
	 * 
	 * @param offerId The identificationi of the offer to modify.
	 * @param properties The properties to notify changes to constraints.
	 * 
	 * @exception BadOfferIdEx Raised if the id specified does not match any offers held
	 *                         within this trader.
	 * @exception BadPropertyEx Raised if the specified property is already mandatory
	 * 									during export.
	 * @exception DuplicatePropertyEx Raised if a property is duplicated.
	 */
	void modifyOffer(OfferId offerId, 
	                 Property[] properties)
	  throws BadOfferIdEx,
	  			 BadPropertyEx,
	  			 DuplicatePropertyEx,
					 ModifyStaticPropEx;
	   
	/**
	 * Remove the offer from the trader.
	 * 
	 * @param offerId The identificationi of the offer to withdraw.
	 * 
	 * @exception BadOfferIdEx Raised if the offer id supplied does not correspond to an
	 *                         offer.
	 */
	void withdrawOffer(OfferId offerId)
	               throws BadOfferIdEx;
	   
	/**
	 * Return the id of the service provider Tagged used during offer export.
	 * 
	 * @param offerId The offer to obtain details of.
	 * 
	 * @return The details of the offer supplied.
	 * 
	 * @exception BadOfferIdEx Raised if the offer supplied does not correspond to an
	 *                         offer.
	 */
	OfferInfo getOfferInfo(OfferId offerId)
	               throws BadOfferIdEx;	 	

}
