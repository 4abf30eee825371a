/*
 * Declares an address contract of fourteen setter and getter pairs, each pair sharing one name and
 * value type; eight carry free text and six carry true or false flags.
 */
package UK.ac.seltavia.ics.followme.profile;

public interface AdrInterface
{
  public void set_street(String val);
      
  public void set_locality(String val);
 
  public void set_region(String val);

  public void set_postalCode(String val);
 
  public void set_countryName(String val);

  /**
   * The six flags from set_dom to set_work are independent booleans, so the interface itself sets
   * no rule that only one of them may be true.
   */
  public void set_dom(boolean val);

  public void set_intl(boolean val);

  public void set_postal(boolean val);

  public void set_parcel(boolean val);
  
  public void set_home(boolean val);  
  
  public void set_work(boolean val);
  
  public void set_tz(String val);
  
  public void set_geo(String val);
 
  public void set_label(String val);
  
  public String get_tz();
  
  public String get_geo();

  public String get_street();

  public String get_locality();

  public String get_region();

  public String get_postalCode();
  
  public String get_countryName();
  
  public boolean get_dom();
  
  public boolean get_intl();
  
  public boolean get_postal();
  
  public boolean get_parcel();
  
  public boolean get_home();
  
  public boolean get_work();
  
   public String get_label();
}
