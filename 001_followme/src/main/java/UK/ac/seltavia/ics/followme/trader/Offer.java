/*
 * Trader-side record of one service offer: its context, offer id, tagged interface and property
 * array. It serves as a PropertySource, so properties can be looked up by name, and as an
 * ObjectStorable matched by offer id. toOfferInfo passes the same four fields to the client-facing
 * OfferInfo.
 */
package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.util.core.ObjectStorable;
import UK.co.ansa.flexinet.core.naming.Tagged;

final class Offer implements ObjectStorable, PropertySource {
	private Tagged tag;
	private Property [] props;
	private OfferId offerId;
	private String context;
	
	public Offer(String context,OfferId offerId,Tagged t, Property [] props) {
		this.tag = t;
		this.offerId = offerId;
		this.props = props;
		this.context = context;
	}
	
	/**
	 * The argument must be an OfferId, not an Offer, or the cast throws ClassCastException; the
	 * ids are compared by their int values.
	 */
	public boolean objectEquals(Object obj) {
		/* Necessary for compliance with the ObjectStorable interface. */
		
		if (((OfferId)obj).equals(offerId))
			return true;
		return false;
	}
	
	public OfferId getOfferId() {
		return offerId;
	}
	
	public Tagged getTagged() {
		return tag;
	}
	
	public Property[] getProperties() {
		return props;
	}
	
	/**
	 * Replaces the whole array, so later exists and getValue calls search the new properties.
	 */
	public void setProps(Property[] p) {
	    props = p;
	}
	
	public String getContext() {
		return context;
	}

	public String toString() {
		return context+", "+tag.toString()+", "+offerId.toString();
	}

	/**
	 * Linear scan by exact, case-sensitive name; an empty array gives false.
	 */
	public boolean exists(String p) {
		int i;
		
		for (i = 0; i < props.length; i++) {
			if (props[i].getName().equals(p))
				return true;
		
		} 
		
		return false;
	}

	
	/**
	 * Scans in array order and builds a Value from the first name match whose type id is 0, 1, 3,
	 * 5, 6 or 8. A match with any other id is passed over, and the scan goes on to later entries
	 * with the same name.
	 */
	public Value getValue(String p) {
		int i;
		
		for (i = 0; i < props.length; i++) {
			if (props[i].getName().equals(p)) {
				/* We've found the property, so now return it's value. */
		
				switch (props[i].getValueType().getId()) {
				case 0:
					return ValueFactory.create(0, props[i].getValue());
				case 1:
					return ValueFactory.create(1, props[i].getValue());
				case 3:
					return ValueFactory.create(3, props[i].getValue());
				case 5:
					return ValueFactory.create(5, props[i].getValue());
				case 6:
					return ValueFactory.create(6, props[i].getValue());
				case 8:
					return ValueFactory.create(8, props[i].getValue());
				}
			}
		}
		
		/* Property not found or of an unsupported type. */
		return null;
	}
	
	public Value[] getSequenceValues(String p) {
		return null;
	}

	public OfferInfo toOfferInfo()
	{
	    return new OfferInfo(context, offerId, tag, props);
	}
}
