/*
 * Holds one postal address and converts it to and from an XML Element whose tag is ADR. The
 * Element constructor reads the label from the element's text content, and reads the string parts
 * and six flags from named attributes. toElement does the reverse on a new element made by the
 * given Document. An attribute is written only when its string is non-empty or its flag is true,
 * so parsing that element again gives the same flags. The public fields can also be read and
 * changed directly or through the get_/set_ methods.
 */
package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;

/**
 *  An Adr class
 *     The following fields from ADR are boolean types, they are set to false if not present in the doc
 *        DOM
 *        INTL
 *        POSTAL
 *        PARCEL
 *        HOME
 *        WORK
 */

public class Adr implements AdrInterface
{
	/* The label text and the string attribute fields of ADR */
	public String addressLabel;
	/**
	 * The string parts can be null after the Element constructor runs, because each one is a plain
	 * cast of whatever getAttribute returns.
	 */
	public String extraAddress;
	public String streetName;
	public String addressLocality;
	public String addressRegion;
	public String postalCode;
	public String countryName;
	public String timeZone;
	public String geoPosition;

	/**
	 * A flag is true only when its attribute text parses as true. toElement writes a true flag as
	 * the value TRUE and leaves a false flag out.
	 */
	public boolean isDomestic;
	public boolean isInternational;
	public boolean isPostal;
	public boolean isParcel;
	public boolean isHome;
	public boolean isWork;

	/* The TAG value of an ADR, constant through all instances of the class */
	public static final String TAG = "ADR";

	/* The strings for the names of attribute types */
	private static final String EXTRA    = "EXTADDR";
	private static final String STREET   = "STREET";
	private static final String LOCAL    = "LOCALITY";
	private static final String REGION   = "REGION";
	private static final String CODE     = "POSTALCODE";
	private static final String COUNTRY  = "COUNTRYNAME";
	private static final String TZ       = "TZ";
	private static final String GEO      = "GEO";
	private static final String DOM      = "DOM";
	private static final String INTL     = "INTL";
	private static final String POSTAL   = "POSTAL";
	private static final String PARCEL   = "PARCEL";
	private static final String HOME     = "HOME";
	private static final String WORK     = "WORK";

	/**
	 * Create an ADR object from an Element containing the TAG
	 *
	 * @param element The Element containing global information about the ADR
	 */
	public Adr(Element element)
	{
		// The trace call runs only when Debug.enabled is set.
		if( Debug.enabled )
			Debug.trace(this,"Instantiating Adr");

		// The label is the element's text content, not an attribute, which matches how toElement
		// stores it.
		addressLabel    = element.getText();
		// Each cast assumes the attribute value is a String. A null value leaves the field null.
		extraAddress   = (String)element.getAttribute(EXTRA);
		streetName    = (String)element.getAttribute(STREET);
		addressLocality   = (String)element.getAttribute(LOCAL);
		addressRegion   = (String)element.getAttribute(REGION);
		postalCode = (String)element.getAttribute(CODE);
		countryName = (String)element.getAttribute(COUNTRY);
		timeZone       = (String)element.getAttribute(TZ);
		geoPosition       = (String)element.getAttribute(GEO);

		// These booleans we have to get as strings, then convert them.
		Object s = element.getAttribute(DOM);
		// Boolean.valueOf gives true only for the text "true" in any letter case. So TRUE, as
		// written by toElement, reads back as true, while "yes" or "1" gives false. A missing
		// (null) attribute gives false without calling toString.
		isDomestic = (s== null ? false : Boolean.valueOf(s.toString()).booleanValue());

		s = element.getAttribute(INTL);
		isInternational = (s== null ? false : Boolean.valueOf(s.toString()).booleanValue());

		s = element.getAttribute(POSTAL);
		isPostal = (s== null ? false : Boolean.valueOf(s.toString()).booleanValue());
		
		s = element.getAttribute(PARCEL);
		isParcel = (s== null ? false : Boolean.valueOf(s.toString()).booleanValue());
		
		s = element.getAttribute(HOME);
		isHome = (s== null ? false : Boolean.valueOf(s.toString()).booleanValue());
		
		s = element.getAttribute(WORK);
		isWork = (s== null ? false : Boolean.valueOf(s.toString()).booleanValue());
	}

	/**
	 * Create an empty ADR object
	 */
	public Adr()
	{
		if( Debug.enabled )
			Debug.trace(this,"Instantiating (empty) Adr");
		// Empty strings are used instead of null, so toString prints blanks rather than "null".
		// toElement also leaves out every string attribute of an empty Adr.
		addressLabel = new String();
		extraAddress = new String();
		streetName = new String();
		addressLocality = new String();
		addressRegion = new String();
		postalCode = new String();
		countryName = new String();
		timeZone = new String();
		geoPosition = new String();

		isDomestic = false;
		isInternational = false;
		isPostal = false;
		isParcel = false;
		isHome = false;
		isWork = false;
	}

	/**
	 * Return the string representation of this object
	 *
	 * @return A String representation of this object
	 */
	public String toString()
	{
		// Builds LABEL, then the six address parts joined by colons, then a word for each true
		// flag. For example, label Home, street 1 High St, locality Bristol and country UK with
		// isHome set gives "LABEL=Home ADDR=:1 High St:Bristol:::UK HOME". timeZone and
		// geoPosition are not printed.
		StringBuffer buf = new StringBuffer("LABEL=" + addressLabel);

		buf.append(" ADDR=" + extraAddress + ":" + streetName + ":"
			   + addressLocality + ":" +  addressRegion + ":"
			   + postalCode + ":" + countryName);

		// Flags are added in a fixed order, and false flags add nothing.
		if (isDomestic)
			buf.append(" DOMESTIC");
		if (isInternational)
			buf.append(" INTERNATIONAL");
		if (isPostal)
			buf.append(" POSTAL");
		if (isParcel)
			buf.append(" PARCEL");
		if (isHome)
			buf.append(" HOME");
		if (isWork)
			buf.append(" WORK");

		return buf.toString();
	}

	/**
	 * Create an Element from this object
	 *
	 * @param xmlDoc The Document to use as a factory for Elements
	 * @return An Element containing the full ADR
	 */
	public Element toElement(Document xmlDoc)
	{
		// A new element is made on each call, so calling this twice gives two separate elements.
		Element e = xmlDoc.createElement(Element.ELEMENT, TAG);

		// Null and empty strings are treated the same way: in both cases the attribute is removed
		// instead of set.
		if ((extraAddress != null) && (extraAddress.length() != 0))
			e.setAttribute(EXTRA, extraAddress);
		else
			e.removeAttribute(EXTRA);

		if ((streetName != null) && (streetName.length() != 0))
			e.setAttribute(STREET, streetName);
		else
			e.removeAttribute(STREET);

		if ((addressLocality != null) && (addressLocality.length() != 0))
			e.setAttribute(LOCAL, addressLocality);
		else
			e.removeAttribute(LOCAL);

		if ((addressRegion != null) && (addressRegion.length() != 0))
			e.setAttribute(REGION, addressRegion);
		else
			e.removeAttribute(REGION);

		if ((postalCode != null) && (postalCode.length() != 0))
			e.setAttribute(CODE, postalCode);
		else
			e.removeAttribute(CODE);

		if ((countryName != null) && (countryName.length() != 0))
			e.setAttribute(COUNTRY, countryName);
		else
			e.removeAttribute(COUNTRY);

		if ((timeZone != null) && (timeZone.length() != 0))
			e.setAttribute(TZ, timeZone);
		else
			e.removeAttribute(TZ);

		if ((geoPosition != null) && (geoPosition.length() != 0))
			e.setAttribute(GEO, geoPosition);
		else
			e.removeAttribute(GEO);

		// Flags are written as the literal TRUE, which the Element constructor parses back to
		// true.
		if (isDomestic)
			e.setAttribute(DOM, "TRUE");
		else
			e.removeAttribute(DOM);

		if (isInternational)
			e.setAttribute(INTL, "TRUE");
		else
			e.removeAttribute(INTL);

		if (isPostal)
			e.setAttribute(POSTAL, "TRUE");
		else
			e.removeAttribute(POSTAL);

		if (isParcel)
			e.setAttribute(PARCEL, "TRUE");
		else
			e.removeAttribute(PARCEL);

		if (isHome)
			e.setAttribute(HOME, "TRUE");
		else
			e.removeAttribute(HOME);

		if (isWork)
			e.setAttribute(WORK, "TRUE");
		else
			e.removeAttribute(WORK);

		// Adds the label as PCDATA content under e, which the Element constructor later reads back
		// with getText.
		xmlDoc.createElement(e, Element.PCDATA, null, addressLabel);

		return e;
	}

	
	/**
	 * Set Street name
	 *
	 */
	public void set_street(String textstring)
	{
		// The setters store their argument as given, with no check. A null or empty value makes
		// toElement leave that attribute out.
		streetName = textstring;
	}
		
	/**
	 * Set Locality name
	 *
	 */
	public void set_locality(String textstring)
	{
		addressLocality = textstring;
	}
		
	/**
	 * Set Region name
	 *
	 */
	public void set_region(String textstring)
	{
		addressRegion = textstring;
	}
		
	/**
	 * Set Postal Code
	 *
	 */
	public void set_postalCode(String textstring)
	{
		postalCode = textstring;
	}
	
	/**
	 * Set Country name
	 *
	 */
	public void set_countryName(String textstring)
	{
		countryName = textstring;
	}
	
	/**
	 * Set Domestic flag
	 *
	 */
	public void set_dom(boolean bool)
	{
		// The flag setters change only the field. toElement turns the new value into a present or
		// absent attribute.
		isDomestic = bool;
	}
	
	/**
	 * Set International flag
	 *
	 */
	public void set_intl(boolean bool)
	{
		isInternational = bool;
	}
	
	/**
	 * Set Postal flag
	 *
	 */
	public void set_postal(boolean bool)
	{
		isPostal = bool;
	}
	
	/**
	 * Set Parcel flag
	 *
	 */
	public void set_parcel(boolean bool)
	{
		isParcel = bool;

	}
	/**
	 * Set Home flag
	 *
	 */
	public void set_home(boolean bool)
	{
		isHome = bool;
	}
	
	/**
	 * Set Work flag
	 *
	 */
	public void set_work(boolean bool)
	{
		isWork = bool;
	}
	
	/**
	 * Set TimeZone property
	 *
	 */
	public void set_tz(String s)
	{
		timeZone = s;
	}
	
	/**
	 * Set Geographical position property
	 *
	 */
	public void set_geo(String s)
	{
		geoPosition = s;
	}

	/**
	 * Set Address Label
	 *
	 */
	public void set_label(String s)
	{
		// The label is not an attribute. toElement writes it as the element's text content.
		addressLabel = s;
	}

	/**
	 * Get Timezone property
	 *
	 */
	public String get_tz()
	{
		// The getters return the stored value, which may be null or empty depending on how the
		// object was built.
		return timeZone;
	}
	
	/**
	 * Get Geographical position property
	 *
	 */
	public String get_geo()
	{
		return geoPosition;
	}
	
	/**
	 * Get Streetname
	 *
	 */
	public String get_street()
	{
		return streetName;
	}
	
	/**
	 * Get Locality
	 *
	 */
	public String get_locality()
	{
		return addressLocality;
	}
		
	/**
	 * Get Region
	 *
	 */
	public String get_region()
	{
		return addressRegion;
	}
		
	/**
	 * Get PostalCode
	 *
	 */
	public String get_postalCode()
	{
		return postalCode;
	}
	
	/**
	 * Get Country Name
	 *
	 */
	public String get_countryName()
	{
		return countryName;
	}
	
	/**
	 * Get Domestic Boolean
	 *
	 */
	public boolean get_dom()
	{
		return isDomestic;
	}
	
	/**
	 * Get International Boolean
	 *
	 */
	public boolean get_intl()
	{
		return isInternational;
	}
	
	/**
	 * Get Postal Boolean
	 *
	 */
	public boolean get_postal()
	{
		return isPostal;
	}
	
	/**
	 * Get Parcel Boolean
	 *
	 */
	public boolean get_parcel()
	{
		return isParcel;

	}
	/**
	 * Get Home Boolean
	 *
	 */
	public boolean get_home()
	{
		return isHome;
	}
	
	/**
	 * Get Work Boolean
	 *
	 */
	public boolean get_work()
	{
		return isWork;
	}

	/**
	 * Get Label string
	 *
	 */
	public String get_label()
	{
		return addressLabel;
	}	
}
