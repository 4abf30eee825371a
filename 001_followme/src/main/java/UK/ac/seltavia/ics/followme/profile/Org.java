package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;

/**
 * Organization entry stored as an "ORG" element. The name is the element's text; title, role and
 * logo are attributes.
 */
public class Org implements OrgInterface
{
  protected String     orgName;
  protected String     jobTitle;
  protected String     jobRole;
  protected String     orgLogo;

  // Constants
  public static final String TAG = "ORG";

  /**
   * Shared by the constructor and toElement. Renaming one changes the stored format.
   */
  private static final String  TITLE = "TITLE";
  private static final String  ROLE = "ROLE";
  private static final String  LOGO = "LOGO";

//----------------------------------------------------------
  // constructor states
  public Org(Element e)
  {
    orgName  = e.getText();
    jobTitle   = (String )e.getAttribute(TITLE);
    jobRole   = (String )e.getAttribute(ROLE);
    orgLogo   = (String )e.getAttribute(LOGO);
  }

//----------------------------------------------------------
  public Org()
  {
    // Empty strings keep toString and toElement free of null values for a new entry.
    orgName   = new String();
    jobTitle  = new String();
    jobRole   = new String();
    orgLogo   = new String();
  }

//----------------------------------------------------------
  public String toString()
  {
    // All four parts always appear, even when empty. Example: "NAME=x TITLE=y ROLE=z LOGO=w".
    return(
    	new String(
    		"NAME="+orgName+" TITLE="+jobTitle+" ROLE="+
		jobRole+" LOGO="+orgLogo));
  }

//----------------------------------------------------------
  public Element toElement(Document doc)
  {
    Element e = doc.createElement(Element.ELEMENT, TAG);

    DOMUtil.setStringAttribute(e, TITLE, jobTitle);
    DOMUtil.setStringAttribute(e, ROLE, jobRole);
    DOMUtil.setStringAttribute(e, LOGO, orgLogo);
    // the organization name is stored as the element's text
    doc.createElement(e, Element.TEXT, null, orgName);
    return e;
  }

  //----------------------------------------------------------
  // accessing v-card fields

  /**  Modify the organizations name.  Optionally more specific names may follow
    * the organization name
    */
  public void set_orgname(String is)
  {
    orgName = is;
  }

  /**  Modify the job title 
    */
  public void set_title(String val)
  {
    jobTitle = val;
  }

  /**  Modify the job role 
    */
  public void set_role(String val)
  {
    jobRole = val;
  }

  /**  Modify the organization logo 
    */
  public void set_logo(String is)
  {
    orgLogo = is;
  }

  public String get_orgname()
  {
    return(orgName);
  }

  public String get_title()
  {
    return(jobTitle);
  }

  public String get_role()
  {
    return(jobRole);
  }

  public String get_logo()
  {
    return(orgLogo);
  }

}
