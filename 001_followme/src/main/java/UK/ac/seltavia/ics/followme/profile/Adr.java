package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;

/**
 * Profile address stored as an "ADR" element. The label is the element's text; the other strings
 * and all six flags are attributes.
 */
public class Adr implements AdrInterface 
{
  // Data
  protected String     addressLabel;
  /**
   * Has no setter or getter. It is filled only from an element, or left empty by the no-argument
   * constructor, and it is still written by toElement.
   */
  protected String     extraAddress;
  protected String     streetName;
  protected String     addressLocality;
  protected String     addressRegion;
  protected String     postalCode;
  protected String     countryName;
  protected String     timeZone;
  protected String     geoPosition;

  /**
   * If this is true, then domestic delivery is suggested.
   */
  protected boolean    isDomestic;

  /**
   * If this is true, then international delivery is suggested.
   */
  protected boolean    isInternational;

  /**
   * This is the postal method preferred.
   */
  protected boolean    isPostal;

  /**
   * This is the parcel method preferred.
   */
  protected boolean    isParcel;

  /**
   * This is an home address preferrence value.
   */
  protected boolean    isHome;

  /**
   * This is an work address preferrence value.
   */
  protected boolean    isWork;


  // Constants
  public static final String TAG = "ADR";

  /**
   * The constructor reads and toElement writes these attribute names. Renaming one changes the XML
   * format, and previously written elements would lose that field.
   */
  private static final String  EXTRA  = "EXTADDR";
  private static final String  STREET = "STREET";
  private static final String  LOCAL  = "LOCALITY";
  private static final String  REGION = "REGION";
  private static final String  CODE = "POSTALCODE";
  private static final String  COUNTRY = "COUNTRYNAME";
  private static final String  TZ = "TZ";
  private static final String  GEO = "GEO";
  private static final String  DOM = "DOM";
  private static final String  INTL = "INTL";
  private static final String  POSTAL = "POSTAL";
  private static final String  PARCEL = "PARCEL";
  private static final String  HOME = "HOME";
  private static final String  WORK = "WORK";


//----------------------------------------------------------
  // constructor states
  public Adr(Element e) 
  {
    // The casts assume every attribute value is a String. Values are taken as they stand, with no
    // defaults applied.
    addressLabel  = e.getText();
    extraAddress = (String )e.getAttribute(EXTRA);
    streetName   = (String )e.getAttribute(STREET);
    addressLocality= (String )e.getAttribute(LOCAL);
    addressRegion = (String )e.getAttribute(REGION);
    postalCode  = (String )e.getAttribute(CODE);
    countryName  = (String )e.getAttribute(COUNTRY);
    timeZone  = (String )e.getAttribute(TZ);
    geoPosition  = (String )e.getAttribute(GEO);
    // Flags go through DOMUtil because toElement writes them with setBooleanAttribute. Reading
    // them with a plain cast would not match that format.
    isDomestic  = DOMUtil.getBooleanAttribute(e, DOM);
    isInternational  = DOMUtil.getBooleanAttribute(e, INTL);
    isPostal  = DOMUtil.getBooleanAttribute(e, POSTAL);
    isParcel  = DOMUtil.getBooleanAttribute(e, PARCEL);
    isHome  = DOMUtil.getBooleanAttribute(e, HOME);
    isWork  = DOMUtil.getBooleanAttribute(e, WORK);
  }

//----------------------------------------------------------
  public Adr()
  {
    // Strings start empty and all flags start false, so a fresh address has no delivery or
    // home/work preference set.
    addressLabel  = new String();
    extraAddress = new String();
    streetName   = new String();
    addressLocality= new String();
    addressRegion = new String();
    postalCode  = new String();
    countryName  = new String();
    timeZone  = new String();
    geoPosition  = new String();
    isDomestic  = false;
    isInternational=false;
    isPostal=false;
    isParcel=false;
    isHome=false;
    isWork=false;
  }

//----------------------------------------------------------
  public String toString()
  {
    // Time zone and geo position are left out. Example: "LABEL=x ADDR=:High St:Town::AB1:UK
    // DOMESTIC HOME"; empty fields still leave their colon.
    StringBuffer buf = new StringBuffer("LABEL="+addressLabel);
    buf.append(" ADDR="+extraAddress+":"+streetName+":"+
                                  addressLocality+":"+
                                  addressRegion+":"+
                                  postalCode+":"+
                                  countryName);
    // Each flag is appended only when true, always in this order.
    if(isDomestic) {
      buf.append(" DOMESTIC");
    }
    if(isInternational) {
      buf.append(" INTERNATIONAL");
    }
    if(isPostal) {
      buf.append(" POSTAL");
    }
    if(isParcel) {
      buf.append(" PARCEL");
    }
    if(isHome) {
      buf.append(" HOME");
    }
    if(isWork) {
      buf.append(" WORK");
    }
    return ( buf.toString() );
  }

//----------------------------------------------------------
  public Element toElement(Document doc) 
  {
    // Attributes are set first and the label text child is added last. The constructor reads the
    // label back with getText.
    Element e = doc.createElement(Element.ELEMENT, TAG);

    DOMUtil.setStringAttribute(e, EXTRA, extraAddress);
    DOMUtil.setStringAttribute(e, STREET, streetName);
    DOMUtil.setStringAttribute(e, LOCAL, addressLocality);
    DOMUtil.setStringAttribute(e, REGION, addressRegion);
    DOMUtil.setStringAttribute(e, CODE, postalCode);
    DOMUtil.setStringAttribute(e, COUNTRY, countryName);
    DOMUtil.setStringAttribute(e, TZ, timeZone);
    DOMUtil.setStringAttribute(e, GEO, geoPosition);
    DOMUtil.setBooleanAttribute( e, DOM, isDomestic);
    DOMUtil.setBooleanAttribute( e, INTL, isInternational);
    DOMUtil.setBooleanAttribute( e, POSTAL, isPostal);
    DOMUtil.setBooleanAttribute( e, PARCEL, isParcel);
    DOMUtil.setBooleanAttribute( e, HOME, isHome);
    DOMUtil.setBooleanAttribute( e, WORK, isWork);

    // the label is stored as the element's text
    doc.createElement(e, Element.TEXT, null, addressLabel);
    return e;
  }

  //----------------------------------------------------------
  // accessing v-card fields

  /**   Modify the address street name 
    */
  public void set_street(String is)
  {
    streetName = is;
  }

  /**   Modify the address locality 
    */
  public void set_locality(String val)
  {
    addressLocality = val;
  }

  /**   Modify the address region 
    */
  public void set_region(String val)
  {
    addressRegion = val;
  }

  /**   Modify the address postal code 
    */
  public void set_postalCode(String val)
  {
    postalCode = val;
  }
 
  /**  Modify the country name */
    public void set_countryName(String val)
    {
        countryName = val;
    }

  /**  Modify isDomestic */
    public void set_dom(boolean val)
    {
        isDomestic = val;
    }

  /**  Modify isInternational */
    public void set_intl(boolean val)
    {
        isInternational = val;
    }

  /**  Modify isPostal */
    public void set_postal(boolean val)
    {  
        isPostal = val;
    }

  /**  Modify isParcel */
    public void set_parcel(boolean val)
    {
        isParcel = val;
    }

  /**  Modify isHome */
    public void set_home(boolean val)
    {
        isHome = val;
    }

    /**  Modify isWork */
    public void set_work(boolean val)
    {
        isWork = val;
    }

  /**  Modify the address timezone
    */
  public void set_tz(String val)
  {
    timeZone = val;
  }

  /**  Modify the address goegraphical position 
    */
  public void set_geo(String val)
  {
    geoPosition = val;
  }

  /**  Modify the address label */
    public void set_label(String val)
    {
        addressLabel = val;
    }

  
  public String get_tz()
  {
    return(timeZone);
  }
  
  public String get_geo()
  {
    return(geoPosition);
  }

  public String get_street()
  {
    return(streetName);
  }

  public String get_locality()
  {
    return(addressLocality);
  }

  public String get_region()
  {
    return(addressRegion);
  }

  public String get_postalCode()
  {
    return(postalCode);
  }
  
  public String get_countryName()
  {
      return(countryName);
  }

  public boolean get_dom()
  {
      return(isDomestic);
  }

  public boolean get_intl()
  {
      return(isInternational);
  }

  public boolean get_postal()
  {
      return(isPostal);
  }

  public boolean get_parcel()
  {
      return(isParcel);
  }

  public boolean get_home()
  {
      return(isHome);
  }

  public boolean get_work()
  {
     return(isWork);
  }

   public String get_label()
  {
     return(addressLabel);
  }
  

}
