/*
 * Holds one organisation entry and converts it to and from an XML Element whose tag is ORG. The
 * organisation name is the element's text content. Title, role and logo are optional attributes.
 * toElement writes each attribute only when its string is non-empty, and puts the name back as
 * PCDATA so parsing the result gives the same values.
 */
package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;

/**
 *  A Org class
 */

public class Org implements OrgInterface
{
	public String orgName;
	public String jobTitle;
	public String jobRole;
	public String orgLogo;

	/* The TAG value of an ORG, constant through all instances of the class */
	public static final String TAG = "ORG";

	/* The strings for the names of attribute types */
	private static final String TITLE  = "TITLE";
	private static final String ROLE   = "ROLE";
	private static final String LOGO   = "LOGO";

	/**
	 * Create an ORG object from an Element containing the TAG
	 *
	 * @param element The Element containing global information about the ORG
	 */
	public Org(Element element)
	{
		if( Debug.enabled )
			Debug.trace(this,"Instantiating Org");

		// The name comes from the text content. The casts below leave a field null when
		// getAttribute returns null.
		orgName    = element.getText();
		jobTitle   = (String)element.getAttribute(TITLE);
		jobRole    = (String)element.getAttribute(ROLE);
		orgLogo    = (String)element.getAttribute(LOGO);
	}

	/**
	 * Create an empty ORG object
	 */
	public Org()
	{
		if( Debug.enabled )
			Debug.trace(this,"Instantiating (empty) Org");

		// Empty strings make toString print blanks rather than "null", and make toElement leave
		// out all three attributes.
		orgName    = new String();
		jobTitle   = new String();
		jobRole    = new String();
		orgLogo    = new String();
	}

	/**
	 * Return the string representation of this ORG object
	 *
	 * @return A String representation of this object
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer("NAME=" + orgName);

		// Always prints all four labels. For example, name Acme with title Engineer and nothing
		// else gives "NAME=Acme TITLE=Engineer ROLE= LOGO=".
		buf.append(" TITLE=" + jobTitle + " ROLE=" + jobRole + " "
				   + "LOGO=" + orgLogo);
		return buf.toString();
	}

	/**
	 * Create an Element from this object
	 *
	 * @param xmlDoc The Document to use as a factory for Elements
	 * @return An Element containing the full ORG
	 */
	public Element toElement(Document xmlDoc)
	{
		Element e = xmlDoc.createElement(Element.ELEMENT, TAG);

		// Null and empty values both cause the attribute to be removed rather than set.
		if ((jobTitle != null) && (jobTitle.length() != 0))
			e.setAttribute(TITLE, jobTitle);
		else
			e.removeAttribute(TITLE);

		if ((jobRole != null) && (jobRole.length() != 0))
			e.setAttribute(ROLE, jobRole);
		else
			e.removeAttribute(ROLE);

		if ((orgLogo != null) && (orgLogo.length() != 0))
			e.setAttribute(LOGO, orgLogo);
		else
			e.removeAttribute(LOGO);

		// The organisation name is stored as text content under e, which the constructor reads
		// with getText.
		xmlDoc.createElement(e, Element.PCDATA, null, orgName);

		return e;
	}

	/**
	 * Set the organisation name
	 *
	 */
	public void set_orgname(String s)
	{
		// The setters store values unchecked. A null or empty title, role or logo is left out by
		// toElement.
		orgName = s;
	}
	/**
	 * Set the  job  title
	 *
	 */
	public void set_title(String s)
	{
		jobTitle = s;
	}

	/**
	 * Set the job  role
	 *
	 */
	public void set_role(String s)
	{
		jobRole = s;
	}

	/**
	 * Set the logo path
	 *
	 */
	public void set_logo(String s)
	{
		orgLogo = s;
	}

	/**
	 * get the organisation name
	 *
	 */
	public String get_orgname()
	{
		return orgName;
	}
	/**
	 * Get the  job  title
	 *
	 */
	public String get_title()
	{
		return jobTitle;
	}

	/**
	 * Get the job  role
	 *
	 */
	public String get_role()
	{
		return jobRole;
	}

	/**
	 * Get the logo path
	 *
	 */
	public String get_logo()
	{
		return orgLogo;
	}
}
