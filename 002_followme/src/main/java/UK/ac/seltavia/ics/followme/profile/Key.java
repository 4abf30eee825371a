/*
 * Holds one key entry and converts it to and from an XML Element whose tag is KEY. The key text is
 * the element's text content and the type is an optional TYPE attribute. toElement writes TYPE
 * only when it is non-empty, and puts the key text back as PCDATA.
 */
package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;

/**
 *  A KEY class
 */

public class Key implements KeyInterface
{
	public String publicKey;
	public String keyType;

	/* The TAG value of a KEY, constant through all instances of the class */
	public static final String TAG = "KEY";

	/* The strings for the names of attribute types */
	private static final String TYPE   = "TYPE";

	/**
	 * Create an KEY object from an Element containing the TAG
	 *
	 * @param element The Element containing global information about the KEY
	 */
	public Key(Element element)
	{
		if( Debug.enabled )
			Debug.trace(this,"Instantiating Key");

		// The key text comes from the text content. keyType stays null if getAttribute returns
		// null.
		publicKey    = element.getText();
		keyType   = (String)element.getAttribute(TYPE);
	}

	/**
	 * Create an empty key
	 */
	public Key()
	{
		if( Debug.enabled )
			Debug.trace(this,"Instantiating (empty) Key");

		// An empty Key has empty strings, so toString prints just "KEY=" and toElement leaves out
		// TYPE.
		publicKey    = new String();
		keyType   = new String();
	}

	/**
	 * Return the string representation of this Key object
	 * @return A String representation of this object
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer("KEY=" + publicKey);

		// TYPE is added only when it is present. For example, key text abc with type X509 gives
		// "KEY=abc TYPE=X509", and with no type gives "KEY=abc".
		if ((keyType != null) && (keyType.length() != 0))
			buf.append(" TYPE=" + keyType);
		return buf.toString();
	}

	/**
	 * Create an Element from this object
	 *
	 * @param xmlDoc The Document to use as a factory for Elements
	 * @return An Element containing the full Key
	 */
	public Element toElement(Document xmlDoc)
	{
		Element e = xmlDoc.createElement(Element.ELEMENT, TAG);

		// Null and empty types are handled the same way: the attribute is removed.
		if ((keyType != null) && (keyType.length() != 0))
			e.setAttribute(TYPE, keyType);
		else
			e.removeAttribute(TYPE);

		// The key text is stored as PCDATA under e, matching the getText read in the constructor.
		xmlDoc.createElement(e, Element.PCDATA, null, publicKey);

		return e;
	}

	/**
	 * Set the key's public key
	 * @param s The text used for the public key
	 */
	public void set_text(String s)
	{
		publicKey = s;
	}

	/**
	 * Set the key type
	 * @param s The text of the type
	 */
	public void set_type(String s)
	{
		keyType = s;
	}

	/**
	 * Get the key text
	 */
	public String get_text()
	{
		return publicKey;
	}

	/**
	 * Get the key type
	 */
	public String get_type()
	{
		return keyType;
	}
}
