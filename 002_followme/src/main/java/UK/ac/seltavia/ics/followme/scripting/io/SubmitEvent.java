/*
 * ActionEvent that also carries a form's fields and their values as Properties.
 */
package UK.ac.seltavia.ics.followme.scripting.io;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * A class that wraps up form fields and their value.
 * 
 * 
 */

class SubmitEvent extends ActionEvent {
  public Properties properties;

  public SubmitEvent(Object source, int id, String name, Properties properties) {
    super(source, id, name);
    this.properties = properties;
  }
}
