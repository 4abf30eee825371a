package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;

/**
 * Identity entry stored as an "ID" element. The formatted name is the element's text; the other
 * fields are attributes. There is no no-argument constructor, so an ID is only built from an
 * element.
 */
public class ID implements IDInterface
{
  protected String     formattedName;
  protected String     familyName;
  protected String     firstName;
  protected String     middleName;
  protected String     namePrefix;
  protected String     nameSuffix;
  protected String     nickName;
  protected String     photograph;
  protected String     birthDate;
  protected String     passWord;
  protected String     sortString;

  // Constants
  public static final String TAG = "ID";

  /**
   * Shared by the constructor and toElement. Renaming one changes the stored format.
   */
  private static final String  FAMILY = "FAMILY";
  private static final String  FIRST = "FIRST";
  private static final String  MIDDLE = "MIDDLE";
  private static final String  PREFIX = "PREFIX";
  private static final String  SUFFIX = "SUFFIX";
  private static final String  NICK = "NICKNAME";
  private static final String  PHOTO = "PHOTO";
  private static final String  BDAY = "BDAY";
  private static final String  PASSWD = "PASSWORD";
  private static final String  SORT = "SORTSTRING";


//----------------------------------------------------------
  // constructor states
  public ID(Element e)
  {
    // Values are taken straight from the element. Unlike the other profile classes, no
    // empty-string defaults exist here.
    formattedName = e.getText();
    familyName   = (String )e.getAttribute(FAMILY);
    firstName    = (String )e.getAttribute(FIRST);
    middleName   = (String )e.getAttribute(MIDDLE);
    namePrefix   = (String )e.getAttribute(PREFIX);
    nameSuffix   = (String )e.getAttribute(SUFFIX);
    nickName     = (String )e.getAttribute(NICK);
    photograph   = (String )e.getAttribute(PHOTO);
    birthDate    = (String )e.getAttribute(BDAY);
    passWord     = (String )e.getAttribute(PASSWD);
    sortString   = (String )e.getAttribute(SORT);
  }

//----------------------------------------------------------
  public String toString()
  {
    // Order is prefix, first, middle, family, suffix. Nickname, photo, birthday, password and sort
    // string are left out. Example: "FN=A B NAME=Dr:A::B:".
    return(
    	new String(
    		"FN="+formattedName+" NAME="+ 
                  namePrefix+":"+ 
                  firstName+":"+ 
                  middleName+":"+ 
                  familyName+":"+ 
                  nameSuffix));
  }

//----------------------------------------------------------
  public Element toElement(Document doc)
  {
    // Every attribute is written before the formatted-name text child. The constructor reads that
    // child back with getText.
    Element e = doc.createElement(Element.ELEMENT, TAG);

    DOMUtil.setStringAttribute(e, FAMILY, familyName);
    DOMUtil.setStringAttribute(e, FIRST, firstName);
    DOMUtil.setStringAttribute(e, MIDDLE, middleName);
    DOMUtil.setStringAttribute(e, PREFIX, namePrefix);
    DOMUtil.setStringAttribute(e, SUFFIX, nameSuffix);
    DOMUtil.setStringAttribute(e, NICK, nickName);
    DOMUtil.setStringAttribute(e, PHOTO, photograph);
    DOMUtil.setStringAttribute(e, BDAY, birthDate);
    DOMUtil.setStringAttribute(e, PASSWD, passWord);
    DOMUtil.setStringAttribute(e, SORT, sortString);
    // the formatted name is stored as the element's text
    doc.createElement(e, Element.TEXT, null, formattedName);
    return e;
  }

  //----------------------------------------------------------
  // accessing v-card fields

  /**  Modify the identity formated name
    */
  public void set_fn(String is)
  {
    formattedName = is;
  }

  /**  Modify the identity nickname
    */
  public void set_nickname(String val)
  {
    nickName = val;
  }

  /**  Modify the identity photo
    */
  public void set_photo(String val)
  {
    photograph = val;
  }

  /**  Modify the identity birth date
    */
  public void set_bday(String val)
  {
    birthDate = val;
  }
  
  /**  Modify the identity family
    */
  public void set_family(String is)
  {
    familyName = is;
  }

  /** Modify the identity first name
    */
  public void set_first(String val)
  {
    firstName = val;
  }

  /**  Modify the identity middle name
    */
  public void set_middle(String val)
  {
    middleName = val;
  }

  /**  Modify the identity name prefix 
    */
  public void set_prefix(String val)
  {
    namePrefix = val;
  }

  /**  Modify the identity name suffix 
    */
  public void set_suffix(String val)
  {
    nameSuffix = val;
  }

  /**  Modify the identity password 
    */
  public void set_password(String val)
  {
    passWord = val;
  }

  /**  Modify the identity sort string 
    */
  public void set_sortstring(String val)
  {
    sortString = val;
  }

  public String get_family()
  {
    return(familyName);
  }

  public String get_first()
  {
    return(firstName);
  }

  public String get_middle()
  {
    return(middleName);
  }

  public String get_prefix()
  {
    return(namePrefix);
  }

  public String get_suffix()
  {
    return(nameSuffix);
  }
  
  public String get_fn()
  {
      return(formattedName);
  }
 
  public String get_nickname()
  {
      return(nickName);
  }
  
  public String get_photo()
  {
      return(photograph);
  }
  
  public String get_bday()
  {
      return(birthDate);
  }

  public String get_password()
  {
      return(passWord);
  }

  public String get_sortstring()
  {
    return(sortString);
  }

}
