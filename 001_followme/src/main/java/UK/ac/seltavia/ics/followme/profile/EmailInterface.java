/*
 * Declares an email contract of three setter and getter pairs, all holding strings.
 */
package UK.ac.seltavia.ics.followme.profile;

public interface EmailInterface
{
  public void set_text(String val);

  public void set_type(String val);
  
  public void set_mailer(String val);  
  
  public String get_text();

  public String get_type();
  
  public String get_mailer();
}
