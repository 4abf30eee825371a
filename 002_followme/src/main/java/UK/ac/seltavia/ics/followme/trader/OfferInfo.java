/*
 * Public form of an offer's context, id, interface and properties, with public fields and a
 * no-argument constructor beside the filling one. toString lays these out as four labelled lines.
 */
package UK.ac.seltavia.ics.followme.trader;

import UK.co.ansa.flexinet.core.naming.Iface;

public class OfferInfo
	{
	public Iface tag;
	public Property props[];
	public OfferId offerId;
	public String context;
	
	public OfferInfo(String context,
				 OfferId offerId,
				 Iface tag,
				 Property[] props)
		{
		this.tag = tag;
		this.offerId = offerId;
		this.props = props;
		this.context = context;
		}
		
	public OfferInfo()	{}
		
	public OfferId getOfferId()
		{
		return offerId;
		}
		
	public Iface getIface()
		{
		return tag;
		}

	public Class getInterfaceClass()
		{
		// Delegates to the stored Iface, so tag must be set before this is called.
		return tag.getIfaceClass();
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
		String propsText = null;

		// List the offers properties.
		for(int i=0;i<props.length;i++)
			 {		
			 // The first property gets a leading newline so the list starts below its label; later
			 // ones are appended directly, with no separator.
			 if(propsText == null)
			 	{
			 	propsText = new String("\n" + props[i].toString());
			 	}
			 else
			 	{
			 	propsText = new String(propsText + props[i].toString());
			 	}
			 }
		 // An empty property array is shown as "none".
		 if(propsText == null)
			 {
			 propsText = "none";
			 }

		// The interface class is printed here rather than the Iface itself.
		Class tagClass = tag.getIfaceClass();

		return new String(	"Context: " + context + "\n" +
								"Interface: " + tagClass + "\n" +
								"Offer id: " + offerId.toString() + "\n" +
								"Properties: " + propsText + "\n");
		}
	}
