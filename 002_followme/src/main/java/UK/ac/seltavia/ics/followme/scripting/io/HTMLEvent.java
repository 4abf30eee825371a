/*
 * Event sent to HTMLListeners: a link activation sets name, a form submission sets properties, and
 * a window close sets neither, leaving both null.
 */
package UK.ac.seltavia.ics.followme.scripting.io;

import java.util.EventObject;
import java.util.Properties;

/**
 * An event carrying either form fields or a link name.
 *
 */

public class HTMLEvent extends EventObject {
  public Properties properties = null;
  public String name = null;

  public HTMLEvent(Object source) {
    super(source);
  }
  public HTMLEvent(Object source, Properties properties) {
    super(source);
    this.properties = properties;
  }
  public HTMLEvent(Object source, String name) {
    super(source);
    this.name = name;
  }
}
