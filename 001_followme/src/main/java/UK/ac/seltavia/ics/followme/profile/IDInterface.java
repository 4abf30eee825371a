/*
 * Declares an identity contract of eleven setter and getter pairs, all holding strings, covering
 * name parts, nickname, photo, birth date, password and a sort string.
 */
package UK.ac.seltavia.ics.followme.profile;

public interface IDInterface
{
  public void set_fn(String val);
  
  /**  Modify the identity nickname */
  public void set_nickname(String val);
  
  /**  Modify the identity photo */
  public void set_photo(String val);
  
  /**  Modify the identity birth date */
  public void set_bday(String val);

  /**
   * The five name parts from set_family to set_suffix are separate from set_fn, and the interface
   * does not tie the full name to them.
   */
  public void set_family(String val);
      
  public void set_first(String val);
 
  public void set_middle(String val);

  public void set_prefix(String val);
 
  public void set_suffix(String val);

  public void set_password(String val);

  public void set_sortstring(String val);

  public String get_fn();

  public String get_nickname();
  
  public String get_photo();
  
  public String get_bday();
  
  public String get_family();

  public String get_first();

  public String get_middle();

  public String get_prefix();

  public String get_suffix();

  public String get_password();

  public String get_sortstring();
  
}
