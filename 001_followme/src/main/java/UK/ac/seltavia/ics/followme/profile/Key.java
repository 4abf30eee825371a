package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;

/**
 * Profile key entry stored as a "KEY" element. The key itself is the element's text; TYPE is the
 * only attribute.
 */
public class Key implements KeyInterface
{
  protected String     publicKey;
  protected String     keyType;

  // Constants
  public static final String TAG = "KEY";

  private static final String  TYPE = "TYPE";

//----------------------------------------------------------------------------
  // constructor states
  public Key(Element e)
  {
    publicKey  = e.getText();
    keyType   = (String )e.getAttribute(TYPE);
  }

//----------------------------------------------------------------------------
  public Key()
  {
    // Empty rather than null, which the length check in toString relies on.
    publicKey  = new String();
    keyType   = new String();
  }


//----------------------------------------------------------------------------
  public String toString()
  {
    StringBuffer buf = new StringBuffer("KEY="+publicKey);
    // Requires keyType to be non-null. An empty type is left out: "KEY=abc" rather than "KEY=abc
    // TYPE=".
    if(keyType.length()!=0) {
      buf.append(" TYPE="+keyType);
    }
    return( buf.toString() );
  }

//----------------------------------------------------------------------------
  public Element toElement(Document doc)
  {
    Element e = doc.createElement(Element.ELEMENT, TAG);

    DOMUtil.setStringAttribute(e, TYPE, keyType);

    // the key is stored as the element's text
    doc.createElement(e, Element.TEXT, null, publicKey);
    return e;
  }

  //----------------------------------------------------------
  // accessing v-card fields

  /**  Modify the key text 
    */
  public void set_text(String is)
  {
    publicKey = is;
  }

  /**  Modify the value if type 
    */
  public void set_type(String val)
  {
      keyType = val;
  }


  public String get_text()
  {
    return(publicKey);
  }

  public String get_type()
  {
    return(keyType);
  }

}
