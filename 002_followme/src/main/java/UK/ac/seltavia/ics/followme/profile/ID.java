/*
 * Holds a person's identity and converts it to and from an XML Element whose tag is ID. The
 * formatted name is the element's text content. The family, first, middle, prefix and suffix name
 * parts, the nickname, photo, birthday, password and sort string are ten optional attributes. The
 * Element constructor copies the text and each attribute into a public field. toElement writes
 * back only the attributes whose string is non-empty, plus the formatted name as PCDATA. An empty
 * ID has the name "Unknown user" and every other field null, unlike the other profile parts, which
 * start with empty strings.
 */
package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;

/**
 *  An ID class
 */

public class ID implements IDInterface
{
	/**
	 * formattedName is the only field held as text content. All the other fields map one to one
	 * onto the attribute names below.
	 */
	public String formattedName;
	public String familyName;
	public String firstName;
	public String middleName;
	public String namePrefix;
	public String nameSuffix;
	public String nickName;
	public String photograph;
	public String birthDate;
	/**
	 * passWord goes through the same read, write and getter path as the other attributes.
	 */
	public String passWord;
	public String sortString;

	/* The TAG value of an ID, constant through all instances of the class */
	public static final String TAG = "ID";

	/* The strings for the names of attribute types */
	private static final String FAMILY = "FAMILY";
	private static final String FIRST  = "FIRST";
	private static final String MIDDLE = "MIDDLE";
	private static final String PREFIX = "PREFIX";
	private static final String SUFFIX = "SUFFIX";
	private static final String NICK   = "NICKNAME";
	private static final String PHOTO  = "PHOTO";
	private static final String BDAY   = "BDAY";
	private static final String PASSWD = "PASSWORD";
	private static final String SORT   = "SORTSTRING";

	/**
	 * Create an ID object from an Element containing the TAG
	 * @param element The Element containing global information about the ID
	 */
	public ID(Element element)
	{
		if( Debug.enabled )
			Debug.trace(this,"Instantiating ID");

		// The casts that follow leave a field null whenever getAttribute returns null.
		formattedName = element.getText();
		familyName = (String)element.getAttribute(FAMILY);
		firstName = (String)element.getAttribute(FIRST);
		middleName = (String)element.getAttribute(MIDDLE);
		namePrefix = (String)element.getAttribute(PREFIX);
		nameSuffix = (String)element.getAttribute(SUFFIX);
		nickName   = (String)element.getAttribute(NICK);
		photograph   = (String)element.getAttribute(PHOTO);
		birthDate   = (String)element.getAttribute(BDAY);
		passWord   = (String)element.getAttribute(PASSWD);
		sortString   = (String)element.getAttribute(SORT);
	}

	/**
	 * Create an empty ID
	 */
	public ID()
	{
		if( Debug.enabled )
			Debug.trace(this,"Instantiating (empty) ID");

		// Because the other fields are null, toElement writes no attributes for a default ID, only
		// the text "Unknown user".
		formattedName = "Unknown user";
		familyName = null;
		firstName = null;
		middleName = null;
		namePrefix = null;
		nameSuffix = null;
		nickName   = null;
		photograph   = null;
		birthDate   = null;
		passWord   = null;
		sortString   = null;
	}

	/**
	 * Return the string representation of this ID object
	 * @return A String representation of this object
	 */
	public String toString()
	{
		// Null fields are printed as the word null. For example, a default ID gives "FN=Unknown
		// user NAME=null:null:null:null:null". The order is prefix, first, middle, family, suffix.
		// Nickname, photo, birthday, password and sort string are not printed.
		StringBuffer buf = new StringBuffer("FN=" + formattedName);

		buf.append(" NAME=" + namePrefix + ":" + firstName + ":" +
				   middleName + ":" + familyName + ":" + nameSuffix);

		// Copies the buffer's contents into a new String.
		return new String(buf);
	}

	/**
	 * Create an Element from this object
	 * @param xmlDoc The Document to use as a factory for Elements
	 * @return An Element containing the full ID
	 */
	public Element toElement(Document xmlDoc)
	{
		Element e = xmlDoc.createElement(Element.ELEMENT, TAG);

		// Each attribute is set only when non-null and non-empty. Otherwise it is removed, so the
		// default ID's nulls never become attribute text.
		if ((familyName != null) && (familyName.length() != 0))
			e.setAttribute(FAMILY, familyName);
		else
			e.removeAttribute(FAMILY);

		if ((firstName != null) && (firstName.length() != 0))
			e.setAttribute(FIRST, firstName);
		else
			e.removeAttribute(FIRST);

		if ((middleName != null) && (middleName.length() != 0))
			e.setAttribute(MIDDLE, middleName);
		else
			e.removeAttribute(MIDDLE);

		if ((namePrefix != null) && (namePrefix.length() != 0))
			e.setAttribute(PREFIX, namePrefix);
		else
			e.removeAttribute(PREFIX);

		if ((nameSuffix != null) && (nameSuffix.length() != 0))
			e.setAttribute(SUFFIX, nameSuffix);
		else
			e.removeAttribute(SUFFIX);

		if ((nickName != null) && (nickName.length() != 0))
			e.setAttribute(NICK, nickName);
		else
			e.removeAttribute(NICK);

		if ((photograph != null) && (photograph.length() != 0))
			e.setAttribute(PHOTO, photograph);
		else
			e.removeAttribute(PHOTO);

		if ((birthDate != null) && (birthDate.length() != 0))
			e.setAttribute(BDAY, birthDate);
		else
			e.removeAttribute(BDAY);

		if ((passWord != null) && (passWord.length() != 0))
			e.setAttribute(PASSWD, passWord);
		else
			e.removeAttribute(PASSWD);

		if ((sortString != null) && (sortString.length() != 0))
			e.setAttribute(SORT, sortString);
		else
			e.removeAttribute(SORT);

		// The formatted name is added as text content. The constructor reads it back with getText.
		xmlDoc.createElement(e, Element.PCDATA, null, formattedName);

		return e;
	}

	/**
	 * Set the full name property
	 *
	 */
	public void set_fn(String s)
	{
		// The setters store the argument as given. A null or empty value is dropped from toElement
		// output, except for the formatted name, which is always passed as text content.
		formattedName = s;
	}

	/**
	 * Set the nickname property
	 *
	 */
	public void set_nickname(String s)
	{
		nickName = s;
	}
	
	/**
	 * Set the family name property
	 *
	 */
	public void set_family(String s)
	{
		familyName = s;
	}

	/**
	 * Set the first name property
	 *
	 */
	public void set_first(String s)
	{
		firstName = s;
	}

	/**
	 * Set the middle name property
	 *
	 */
	public void set_middle(String s)
	{
		middleName = s;
	}

	/**
	 * Set the name prefix property
	 *
	 */
	public void set_prefix(String s)
	{
		namePrefix = s;
	}

	/**
	 * Set the name suffix property
	 *
	 */
	public void set_suffix(String s)
	{
		nameSuffix = s;
	}

	/**
	 * Set the photo  property
	 *
	 */
	public void set_photo(String s)
	{
		photograph = s;
	}

	/**
	 * Set the birthday  property
	 *
	 */
	public void set_bday(String s)
	{
		birthDate = s;
	}

	/**
	 * Set the password property
	 *
	 */
	public void set_password(String s)
	{
		passWord = s;
	}
	/**
	 * Set the sortstring  property
	 *
	 */
	public void set_sortstring(String s)
	{
		sortString = s;
	}

	/**
	 * Return the family name
	 *
	 * @return the familyName
	 */
	public String get_family()
	{
		// The getters return the stored value, which is null for any attribute that was absent or
		// never set.
		return familyName;
	}

	/**
	 * Return the firstName
	 *
	 * @return the firstName
	 */
	public String get_first()
	{
		return firstName;
	}

	/**
	 * Return the middleName
	 *
	 * @return the middleName
	 */
	public String get_middle()
	{
		return middleName;
	}

	/**
	 * Return the prefix
	 *
	 * @return the namePrefix
	 */
	public String get_prefix()
	{
		return namePrefix;
	}

	/**
	 * Return the suffix
	 *
	 * @return the nameSuffix
	 */
	public String get_suffix()
	{
		return nameSuffix;
	}

	/**
	 * Return the full name
	 *
	 * @return the formattedName
	 */
	public String get_fn()
	{
		return formattedName;
	}

	/**
	 * Return the nickname
	 *
	 * @return the nickname
	 */
	public String get_nickname()
	{
		return nickName;
	}

	/**
	 * Return the photograph
	 *
	 * @return the photo
	 */
	public String get_photo()
	{
		return photograph;
	}

	/**
	 * Return the birth date
	 *
	 * @return the bday
	 */
	public String get_bday()
	{
		return birthDate;
	}

	/**
	 * Return the password
	 *
	 * @return the password
	 */
	public String get_password()
	{
		return passWord;
	}

	/**
	 * Return the sort string
	 *
	 * @return the sortString
	 */
	public String get_sortstring()
	{
		return sortString;
	}

}
