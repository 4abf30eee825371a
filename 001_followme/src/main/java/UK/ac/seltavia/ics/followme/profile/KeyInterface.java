/*
 * Declares a key contract of two string setter and getter pairs.
 */
package UK.ac.seltavia.ics.followme.profile;

public interface KeyInterface
{
  public void set_text(String val);

  public void set_type(String val);
  
  public String get_text();

  public String get_type();

}
