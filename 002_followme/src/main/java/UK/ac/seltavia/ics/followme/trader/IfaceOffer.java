/*
 * Holds one registered service offer: its context name, id, interface and property array. It also
 * serves as the property source that expression nodes query while they are evaluated. Storage
 * lookups match an offer by comparing a supplied OfferId with its own id. getValue and exists scan
 * the property array by name, and toOfferInfo passes the same fields to a public OfferInfo.
 */
package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.util.core.ObjectStorable;
import UK.co.ansa.flexinet.core.naming.Iface;

/** Used to store the details of a registered
	service offer:
	\param context The context name the offer was registered under.
	\param offerId The offer id of the offer.
	\param tag  The interface of the service.
	\param props The offer properties.
	*/	 
final class IfaceOffer implements ObjectStorable, PropertySource
	{
	private Iface tag;
	/**
	 * Must be non-null, because getValue and exists read its length without a check.
	 */
	private Property props[];
	private OfferId offerId;
	private String context;
	
	public IfaceOffer(String context,
				 OfferId offerId,
				 Iface tag,
				 Property[] props)
		{
		this.tag = tag;
		this.offerId = offerId;
		this.props = props;
		this.context = context;
		}
		
	public boolean objectEquals(Object other)
		{
		// The argument is cast to OfferId, so callers pass an id rather than another Offer, and
		// any other type throws ClassCastException.
		if(((OfferId)other).equals(offerId))
			{
			return true;
			}
		else
			{
			return false;
			}
		}
		
	/** Fetches the unique identifier for this offer.
	    \return The OfferId that identifies this offer. */
	public OfferId getOfferId()
		{
		return offerId;
		}
		
	/** Fetches the interface stored with this offer.
	    \return The Iface of the offered service. */
	public Iface getIface()
		{
		return tag;
		}
		
	/** Obtain the properties of this offer.
	    \return An array of Property objects each describing a
	     single property of the offer. */
	public Property[] getProperties()
		{
		return props;
		}
		
	/**
	 * Replaces the whole array, so later calls to getValue, exists and toOfferInfo see the new
	 * properties.
	 */
	public void setProps(Property[] props)
		{
		this.props = props;
		}
		
	/** Accesses the context name of this offer. This is the
	    name that was used to register this offer.
	    \return A String containing the name of the context. */
	public String getContext()
		{
		return context;
		}
		
	public String toString()
		{
		return new String(context + ", " + tag.toString() + ", " + offerId.toString());
		}
	
	/*--------------------------------------------------------------------------
	PropertySource interface routines called by expression nodes to evaluate
	their properties.
	--------------------------------------------------------------------------*/
	/** Obtain values for a property of this offer. This method returns the property
	    value and it's type information encapsulated in an object derived from the
		'Value' class. Properties of an unknown type are skipped. */
	public Value getValue(String ident)
		{
		for(int i=0;i<props.length;i++)
			{
			// A matching name whose type id is not listed only breaks out of the switch. The loop
			// then goes on, so a later property with the same name can still supply the value.
			if(props[i].getName().equals(ident))
				{
				/** Convert the property to a typed value.
					TODO: Should do range checking etc to verify
					the property value has the correct type. */
				switch(props[i].getValueType().getId())
					{
					case 0 :
						// Each case passes its own id on to ValueFactory unchanged, so only these
						// six type ids can ever produce a value.
						return ValueFactory.create(0, props[i].getValue());
					case 1 :
						return ValueFactory.create(1, props[i].getValue());
					case 3 :
						return ValueFactory.create(3, props[i].getValue());
					case 5 :
						return ValueFactory.create(5, props[i].getValue());
					case 6 :
						return ValueFactory.create(6, props[i].getValue());
					case 8 :
						return ValueFactory.create(8, props[i].getValue());
					default :
						break;
					}
				}
			}
		// Null covers both a name that is absent and a name found only with an unlisted type id.
		return null;
		}
		
	public boolean exists(String ident)
		{
		// Here any type counts, so exists can be true for a property for which getValue returns
		// null.
		for(int i=0;i<props.length;i++)
			{
			if(props[i].getName().equals(ident))
				{
				return true;
				}
			}
		return false;
		}
		
	/** Obtain the component types of a sequence type property */
	public Value[] getSequenceValues(String ident)
		{
		/** NOT YET IMPLEMENTED */
		return null;
		}
	
	/** Creates a copy of the internal info about this offer in a form
	    suitable for public consumption. */
	public OfferInfo toOfferInfo()
		{
		// The OfferInfo gets the same property array reference, not a copy, so a later setProps on
		// this offer does not reach it.
		return new OfferInfo(context,offerId,tag,props);
		}
	}
