/*
 * Declares an organisation contract of four string setter and getter pairs, one per field name.
 */
package UK.ac.seltavia.ics.followme.profile;

public interface OrgInterface
{
  public void set_orgname(String val);
      
  public void set_title(String val);
 
  public void set_role(String val);

  public void set_logo(String val);
 
  public String get_orgname();

  public String get_title();

  public String get_role();

  public String get_logo();
}
