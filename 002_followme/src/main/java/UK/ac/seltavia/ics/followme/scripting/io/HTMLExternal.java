/*
 * Serves a held HTML string as an input stream of the HTML mime type.
 */
package UK.ac.seltavia.ics.followme.scripting.io;

import DE.fast.followme.useraccess.ExternalRepresentation;
import DE.fast.followme.useraccess.MimeType;

import UK.ac.seltavia.ics.followme.util.FMByteArrayInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * A class that wrap up a HTML string.
 *
 */

public class HTMLExternal implements ExternalRepresentation {
  public String html;

  public HTMLExternal() {}

  public HTMLExternal(String html) {
    this.html = html;
  }

  /**
   * Each call builds a new stream over the string's bytes in the platform default charset. html
   * must be set first, since the no-argument constructor leaves it null.
   */
  public InputStream getInputStream() throws IOException {
    return new FMByteArrayInputStream(html.getBytes());
  }

  public MimeType getMimeType() {
    return MimeType.htmlMimeType;
  }
}
