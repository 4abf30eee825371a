/*
 * Serializable, client-facing copy of an offer: its context, offer id, tagged interface and
 * properties. The fields are public, and the no-argument constructor leaves them null.
 */
package UK.ac.seltavia.ics.followme.trader;

import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.flexinet.core.naming.Tagged;

/**
 * Describes a service offer from the client's perspective.
 */
public class OfferInfo implements java.io.Serializable
{
    public Tagged tag;
    public Property[] props;
    public OfferId offerId;
    public String context;

    public OfferInfo(String context,
                     OfferId offerId,
                     Tagged t,
                     Property [] props)
    {
        this.tag = t;
        this.offerId = offerId;
        this.props = props;
        this.context = context;
    }

    public OfferInfo(String context,
                     OfferId offerId,
                     Iface iface,
                     Property [] props)
    {
        // Wraps the bare interface in a Tagged, so both constructors store the same form.
        this(context, offerId, new Tagged(iface), props);
    }

    public OfferInfo()
    {
    }

    public OfferId getOfferId()
    {
        return offerId;
    }

    public Tagged getTagged()
    {
        return tag;
    }

    public Iface getIface()
    {
        return tag.iface();
    }

    /**
     * Resolves the interface class through the tag and returns null instead of throwing when the
     * class cannot be loaded.
     */
    public Class getInterfaceClass() 
    {
    	Class interfaceClass = null;
        try {		
			interfaceClass = tag.cls();			
		} catch (ClassNotFoundException e) {		
			return null;
		}
		return interfaceClass;
    }
    
    public Property[] getProps()
    {
        return props;
    }

    public String getContext()
    {
        return context;
    }

    public String toString()
    {
        String propString = null;

        // Properties are joined with no separator, and only the first gets a leading newline;
        // properties A and B give a newline followed by AB.
        for(int i = 0; i < props.length; i++)
        {
            if(propString == null)
            {
                propString = new String(
                                        "\n" +
                                        props[i].toString());
            }
            else
            {
                propString = new String(
                                        propString +
                                        props[i].toString());
            }
        }

        // An empty property array prints as none.
        if(propString == null)
        {
            propString = "none";
        }
        // A class that cannot be loaded prints as null, and the rest of the string is still built.
        Class interfaceClass = null;
        try {		
            interfaceClass = tag.cls();			
        } catch (ClassNotFoundException ex) {		
        	interfaceClass = null;
        }
        return new String(
				   	      "Context: " + 
				   	      context +
					      "\nInterface: " +
					      interfaceClass +
					      "\nOffer id: " +
					      offerId.toString() +
					      "\nProperties: " +
					      propString +
					      "\n");
    }
}
