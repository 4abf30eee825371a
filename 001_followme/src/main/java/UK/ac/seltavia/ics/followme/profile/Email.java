package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;

/**
 * Profile email entry stored as an "EMAIL" element. The address itself is the element's text; TYPE
 * and MAILER are attributes.
 */
public class Email implements EmailInterface
{
  protected String     mailAddress;
  protected String     mailType;
  protected String     mailerName;

  // Constants
  public static final String TAG = "EMAIL";

  /**
   * Shared by the constructor and toElement. Changing a name changes the stored format.
   */
  private static final String  TYPE = "TYPE";
  private static final String  MAILER = "MAILER";


//----------------------------------------------------------------------------
  // constructor states
  public Email(Element e)
  {
    mailAddress  = e.getText();
    mailType   = (String )e.getAttribute(TYPE);
    mailerName   = (String )e.getAttribute(MAILER);
  }

//----------------------------------------------------------------------------
  public Email()
  {
    // Fields start as empty strings, so toString prints "ADDRESS= TYPE= MAILER=" for a new entry.
    mailAddress  = new String();
    mailType   = new String();
    mailerName   = new String();
  }


//----------------------------------------------------------------------------
  public String toString()
  {
    // Example: "ADDRESS=x TYPE=y MAILER=z". All three parts always appear, even when empty.
    StringBuffer buf = new StringBuffer("ADDRESS="+mailAddress);
    buf.append(" TYPE="+mailType+" MAILER="+mailerName);
    return( buf.toString() );
  }

//----------------------------------------------------------------------------
  public Element toElement(Document doc)
  {
    Element e = doc.createElement(Element.ELEMENT, TAG);

    DOMUtil.setStringAttribute(e, TYPE, mailType);
    DOMUtil.setStringAttribute(e, MAILER, mailerName);

    // the address is stored as the element's text
    doc.createElement(e, Element.TEXT, null, mailAddress);
    return e;
  }

  //----------------------------------------------------------
  // accessing v-card fields

  /**  Modify the email address 
    */
  public void set_text(String is)
  {
    mailAddress = is;
  }

  /**  Modify the value if type 
    */
  public void set_type(String val)
  {
      mailType = val;
  }

  /**  Modify the value if mailer 
    */
  public void set_mailer(String val)
  {
      mailerName = val;
  }
  
  public String get_text()
  {
    return(mailAddress);
  }

  public String get_type()
  {
    return(mailType);
  }

  public String get_mailer()
  {
    return(mailerName);
  }

  
}
