/*
 * Maps string context names onto a tree of Context objects under one static root, then passes
 * profile, mission, sub-context and offer operations to the resolved node. Each name-based call
 * parses the name with NameParser and walks its tokens from the root in getLastContext. Offer
 * searches check offers against the context's ContextProfile through ConstraintParser, and
 * additions check properties through PropertyParser. Calls by offer id first fetch the offer
 * through static OfferStore methods, then resolve its context from the name the offer reports.
 */
package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.core.naming.Iface;

final class IfaceContextManager
{
	/**
	 * Static, so every ContextManager instance shares this one naming tree and sees the same
	 * contexts and offers.
	 */
	private static IfaceContext rootContext = new IfaceContext(null, "Root", null);
	
	public IfaceContextManager()
	{
	}
	
	// Add context profile specified by 'profile' to the context specified by 'ctxt'.
	// An exception is thrown if the context cannot be found.  Only 1 profile can be associated 
	// with each context.
	public void setContextProfile(String ctxt, ContextProfile profile)
		throws BadContextNameEx, ContextNotFoundEx, BadContextProfileEx
	{
		if(Debug.enabled) Debug.trace(this, "adding profile to " + ctxt);
		// A name whose parser yields no tokens resolves to the root itself, so a profile can be
		// attached to the root.
		IfaceContext context = getLastContext((new NameParser(ctxt)).tokens);
		context.setContextProfile(profile);
	}

	// Add mission specified by 'mission' to the context specified by 'ctxt'.
	// An exception is thrown if the context cannot be found.
	public void addMission(String ctxt, MissionDef mission)
	   throws BadContextNameEx, ContextNotFoundEx
	{
		if(Debug.enabled) Debug.trace(this, "adding mission to " + ctxt);
		IfaceContext context = getLastContext((new NameParser(ctxt)).tokens);
		context.addMission(mission);
	}

	// Remove mission named 'mission' from context specified by 'ctxt'.
	// An exception is thrown if the context cannot be found or if the mission 
	// specified is not defined in the context.
	public void removeMission(String ctxt, MissionDef mission)
	   throws BadContextNameEx, ContextNotFoundEx, MissionNotFoundEx
	{
		if(Debug.enabled) Debug.trace(this, "removing mission from " + ctxt);
	    IfaceContext context = getLastContext((new NameParser(ctxt)).tokens);
		 
		// The context's removeMission returns null when it does not hold the mission, and that
		// null becomes MissionNotFoundEx carrying the mission's name.
		if (context.removeMission(mission) == null)
	    {
			throw new MissionNotFoundEx(mission.getName());
	    }
	}
	 		
	// Create a sub-context specified by 'subctxt' in the context specified by 'parentctxt'.
	public IfaceContext createContext(String parentctxt, String subctxt, ContextProfile prof)
		throws BadContextNameEx, ContextNotFoundEx, ContextAlreadyExistsEx
	{
		if(Debug.enabled) Debug.trace(this, "creating sub-context " + subctxt + " in " + parentctxt);
		
		IfaceContext parent = getLastContext((new NameParser(parentctxt)).tokens);
		
		// The full parent name is passed along with the child name; the returned value is the
		// parent, not the new sub-context.
		parent.addSubContext(parentctxt, subctxt, prof);
		if(Debug.enabled) Debug.trace(this, "leaving createContext");
		
		return parent;
	}
	
	public void removeContext(String ctxt)
		throws BadContextNameEx, ContextNotEmptyEx, ContextNotFoundEx
	{
		if(Debug.enabled) Debug.trace(this, "removing sub-context " + ctxt);
		IfaceContext context = getLastContext((new NameParser(ctxt)).tokens);
		// Removal goes through the resolved context's parent, using the context's own name rather
		// than the full path.
		IfaceContext parent = context.getParentContext();
		parent.removeSubContext(context.getName()); 
	}
	
	public ContextInfo getContextInfo(String ctxt)
		throws BadContextNameEx, ContextNotFoundEx
	{
		IfaceContext context = getLastContext((new NameParser(ctxt)).tokens);
		return context.toContextInfo(); 
	}
		
	// Return an array of offers in the context specied by 'ctxt' that match constraints
	// specified by 'constraint' expression.
	public OfferInfo[] get(String ctxt, String constraint)
		throws BadContextNameEx, ContextNotFoundEx, BadConstraintEx, ProfileNotFoundEx
	{
		IfaceContext context = getLastContext((new NameParser(ctxt)).tokens);
		
		IfaceOffer offers[] = context.getOfferStore().get();
		// If the store returns a null array, both branches below are skipped and the method
		// returns null.
		OfferInfo results[] = null;
		
		// no matching or constraint expression => all offers in this context
		if(offers != null && constraint == null)
		{
			// With no constraint, every offer is converted, so the result keeps the store's length
			// and order.
			results = new OfferInfo[offers.length];
			
			for(int i = 0; i < offers.length; i++)
			{
				results[i] = offers[i].toOfferInfo();
			}
		}
		// return matching offers in this context
		else if(offers != null && constraint != null)
		{			
			ContextProfile cp = context.getContextProfile();
			// The profile is needed only once the context holds offers, so an empty context with
			// no profile returns null instead of throwing.
			if(cp == null)
			{
				if(Debug.enabled) Debug.trace(this, "throwing ProfileNotFoundEx for " + ctxt);
				throw new ProfileNotFoundEx(ctxt);
			}
			ConstraintParser parser = new ConstraintParser(cp);
			boolean result = false;
			
			try
			{
				// The constraint is parsed once, before any offer is tested, so a malformed
				// expression fails with BadConstraintEx even when no offer would match.
				parser.parse(constraint);
			}
			catch(ParseException e1)
			{
	 		    if(Debug.enabled)
	 		    {
	 		    	Debug.trace(this, "caught ParseException: " + e1.toString() 
	 		    		+ " throwing BadConstraintEx");
	 		    }
	    		throw new BadConstraintEx();
			}

			for(int i = 0; i < offers.length; i++)
			{
				// Each offer is tested against the already-parsed expression.
				result = parser.match(offers[i]);
			
				if(result)
				{
					// Results grow by one slot per match by copying into a new array, so order
					// follows the store and results stays null when nothing matches; for example,
					// matches at offers 0 and 2 give a one-slot array, then a two-slot copy.
					if(results != null)
					{		
						OfferInfo[] temp = new OfferInfo[results.length + 1];			
						int j = 0;
						
						for(j = 0; j < results.length; j++)
						{
							temp[j] = results[j];
						}

						temp[j] = offers[i].toOfferInfo();					
						results = temp;
					}
					else
					{
						results = new OfferInfo[1];
						results[0] = offers[i].toOfferInfo();
					}
				}
			}
		}
		return results;
	}
	 
	// Add an offer to the offer store for the context specified by 'ctxt'.
	// Offer consists of Iface and array of properties specified by 'props'. 
	// An OfferId is returned which is assigned by the trader.
	public OfferId add(String ctxt, Iface iface, Property[] props)
		throws BadContextNameEx, ContextNotFoundEx, BadPropertyEx, DuplicatePropertyEx, MandatoryMissingEx, ProfileNotFoundEx
	{
		OfferId offerId = null;
		
		// find context in name tree
		IfaceContext context = getLastContext((new NameParser(ctxt)).tokens);
		// The profile check and the property parse both run before the store is touched, so a
		// rejected property list adds no offer.
		ContextProfile cp = context.getContextProfile();
		
		// Should never be the case that this is null!
		// If null is returned, then there must have been no ContextProfile
		// installed for this context.
		if(cp == null)
		{
			if(Debug.enabled) Debug.trace(this, "add: throwing ProfileNotFoundEx for " + ctxt);
			throw new ProfileNotFoundEx("No context profile found for " + ctxt);
		}
		
		// will throw exceptions if any errors in property list occur.
		PropertyParser parser = new PropertyParser(cp);
		parser.parse(props);
		
		// OK, we can add the offer.
		offerId = context.getOfferStore().add(ctxt, iface, props);		
		return offerId;
	 }
	
	// Remove offer specified by 'id'.
	public void remove(OfferId id)
		throws BadOfferIdEx
	{
		// The offer is taken out of the static id lookup first, then out of its own context's
		// store; context lookup exceptions are only traced, so the call still returns normally.
		IfaceOffer offer = IfaceOfferStore.removeOffer(id);
		String ctxt = offer.getContext();
 		
		try 
		{
			IfaceContext context = getLastContext((new NameParser(ctxt)).tokens);
			context.getOfferStore().remove(id);	
		}
		catch(ContextNotFoundEx e)
		{
			if(Debug.enabled) Debug.trace(this, e.toString());
		}
		catch(BadContextNameEx e)
		{
			if(Debug.enabled) Debug.trace(this, e.toString());
		}
		
	}
	
	// Update values associated with properties already associated with offer specified by 'id'.
	public void modify(OfferId id, Property[] props)
		throws BadOfferIdEx, DuplicatePropertyEx, ModifyStaticPropEx, BadPropertyEx
	{
		IfaceOffer offer = IfaceOfferStore.getOffer(id);
		String ctxt = offer.getContext();
 		// Stays null if resolving the offer's context throws, since those exceptions are only
 		// traced.
 		ContextProfile profile = null;
 		
 		try 
 		{
	 		IfaceContext context = getLastContext((new NameParser(ctxt)).tokens);
	 		profile = context.getContextProfile();
 		}
 		catch(ContextNotFoundEx e)
 		{
 			if(Debug.enabled) Debug.trace(this, e.toString());
 		}
 		catch(BadContextNameEx e)
 		{
 			if(Debug.enabled) Debug.trace(this, e.toString());
 		}
 		
 		// Without the context or its profile no property can be found to change.
 		if(profile == null)
 		{
 			throw new BadPropertyEx("no context profile for " + ctxt);
 		}
 		
 		Property[] plist = profile.getProperties();
 		Property[] offerProps = offer.getProperties();
 		
		// Each requested property is matched against the profile list; one that matches no profile
		// entry is skipped without any exception.
		for(int i = 0; i < props.length; i++)
		{
			for(int j = 0; j < plist.length; j++)
			{
				if(props[i].equals(plist[j]))
				{
					// A static property stops the call with ModifyStaticPropEx, but properties
					// earlier in props have already been replaced.
					if(plist[j].isDynamic())
					{
						boolean found = false; 
						
						// now check property exists in offer
						for (int k = 0; k < offerProps.length; k++)
						{
							// Every matching entry in the array from getProperties is replaced,
							// not just the first.
							if(offerProps[k].equals(props[i]))
							{
								// ok, update property in 'offer'
								offerProps[k] = props[i];
								found = true;
							}
						}
						
						// error, property doesn't exist in the offer
						if (found == false)
						{
							if(Debug.enabled)
							{
								Debug.trace(this, "throwing BadPropertyEx for " 
									+ props[i].getName());
							}
							throw new BadPropertyEx(props[i].getName());
						}
					}
					else
					{
						if(Debug.enabled)
						{
							Debug.trace(this, "throwing ModifyStaticPropEx for " 
								+ props[i]);
						}
						throw new ModifyStaticPropEx(plist[j].getName());
					}
				}
			}
		}
 	}
	
	// Return info about specifed offer, id by 'id'.
	public OfferInfo detail(OfferId id)
		throws BadOfferIdEx
	{
		IfaceOffer offer = IfaceOfferStore.getOffer(id);
		// Builds a new OfferInfo from the offer's fields directly, where get and list use
		// toOfferInfo.
		return new OfferInfo(offer.getContext(), offer.getOfferId(), offer.getIface(),
			offer.getProperties());
	 }
	
	// List offers for context specified by 'ctxt'.
	// Returns null if the context holds no offers.
	public OfferInfo[] list(String ctxt)
		throws BadContextNameEx, ContextNotFoundEx
	{
		IfaceContext context = getLastContext((new NameParser(ctxt)).tokens);
	
		IfaceOffer offers[] = context.getOfferStore().get();
		OfferInfo info[] = null;
		
		// No offers gives null rather than an empty array.
		if(offers != null)
		{
			info = new OfferInfo[offers.length];
			for(int i = 0; i < offers.length; i++)
			{
				info[i] = offers[i].toOfferInfo();			
			}
		}
		return info;
	}
		
	/**
	 * Steps from the root into the child named by each token; a null or empty token array yields
	 * the root. When a step finds no child, the walk stops and null is returned to the caller.
	 */
	private IfaceContext getLastContext(String[] tokens)
		throws ContextNotFoundEx
	{
		IfaceContext result = rootContext;
	
		if(tokens != null)
		{			
			for(int i = 0; i < tokens.length; i++)
			{
				result = result.getContext(tokens[i]);
				
				if(result == null)
				{
					// didn't find it, bye-bye
					break;
				}
			}
		}
		return result;
	}
}
