/*
 * Test listener that prints each submitted field as name=value on standard output and ends the
 * program when the rendered window closes.
 */
package UK.ac.seltavia.ics.followme.scripting.io;

import java.util.Enumeration;

/**
 * Prints submitted form fields and exits when the window closes.
 *
 */

class PropertyPrinter implements HTMLListener {
  public void submit(HTMLEvent event) {
    // Reads event.properties, which only form submissions set.
    for (Enumeration names = event.properties.propertyNames(); names.hasMoreElements(); ) {
      String name = (String)names.nextElement();
      String value = event.properties.getProperty(name);

      System.out.println(name + "=" + value);
    }
  }

  public void windowClosing(HTMLEvent event) {
    System.exit(0);
  }
}
