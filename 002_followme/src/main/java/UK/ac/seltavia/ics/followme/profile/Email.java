/*
 * Holds one e-mail entry and converts it to and from an XML Element whose tag is EMAIL. The
 * address is the element's text content, and the type and mailer are optional attributes.
 * toElement writes an attribute only when its string is non-empty, and puts the address back as
 * PCDATA so the Element constructor can read it again.
 */
package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;

/**
 *  A Email class
 */

public class Email implements EmailInterface
{
	public String mailAddress;
	public String mailType;
	public String mailerName;

	/* The TAG value of an EMAIL, constant through all instances of the class */
	public static final String TAG = "EMAIL";

	/* The strings for the names of attribute types */
	private static final String TYPE   = "TYPE";
	private static final String MAILER = "MAILER";

	/**
	 * Create an EMAIL object from an Element containing the information
	 * @param element The Element containing information about the email
	 */
	public Email(Element element)
	{
		if( Debug.enabled )
			Debug.trace(this,"Instantiating Email");

		// The address comes from the text content. The casts below leave a field null when
		// getAttribute returns null.
		mailAddress    = element.getText();
		mailType   = (String)element.getAttribute(TYPE);
		mailerName = (String)element.getAttribute(MAILER);
	}

	/**
	 * Create an empty email object
	 */
	public Email()
	{
		if( Debug.enabled )
			Debug.trace(this,"Instantiating (empty) Email");

		// Empty strings rather than null mean toString prints "TYPE= MAILER=" instead of "null",
		// and toElement leaves out both attributes.
		mailAddress    = new String();
		mailType   = new String();
		mailerName = new String();
	}

	/**
	 * Return the string representation of this Email object
	 * @return A String representation of this object
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer("ADDRESS=" + mailAddress);

		buf.append(" TYPE=" + mailType + " MAILER=" + mailerName);
		return buf.toString();
	}

	/**
	 * Create an Element from this object
	 * @param xmlDoc The Document to use as a factory for Elements
	 * @return An Element containing the full Email
	 */
	public Element toElement(Document xmlDoc)
	{
		Element e = xmlDoc.createElement(Element.ELEMENT, TAG);

		// Null and empty values both cause the attribute to be removed from the new element.
		if ((mailType != null) && (mailType.length() != 0))
			e.setAttribute(TYPE, mailType);
		else
			e.removeAttribute(TYPE);

		if ((mailerName != null) && (mailerName.length() != 0))
			e.setAttribute(MAILER, mailerName);
		else
			e.removeAttribute(MAILER);

		// The address is stored as text content under e, matching the getText read in the
		// constructor.
		xmlDoc.createElement(e, Element.PCDATA, null, mailAddress);

		return e;
	}

	/**
	 * Set the email address
	 */
	public void set_text(String s)
	{
		mailAddress = s;
	}

	/**
	 * Set the email type
	 */
	public void set_type(String s)
	{
		mailType = s;
	}

	/**
	 * Set the mailer
	 */
	public void set_mailer(String s)
	{
		mailerName = s;
	}

	/**
	 * Return the email address
	 */
	public String get_text()
	{
		return mailAddress;
	}

	/**
	 * return the email type
	 */
	public String get_type()
	{
		return mailType;
	}

	/**
	 * Return the mailer
	 */
	public String get_mailer()
	{
		return mailerName;
	}
}
