/*
 * Serves a string of XML as an external representation whose MIME type is the XML type; each
 * getInputStream call returns a fresh stream over the string's bytes.
 */
package UK.ac.seltavia.ics.followme.scripting.io;

import DE.fast.followme.useraccess.ExternalRepresentation;
import DE.fast.followme.useraccess.MimeType;

import UK.ac.seltavia.ics.followme.util.FMByteArrayInputStream;

import java.io.IOException;
import java.io.InputStream;

public class XMLExternal implements ExternalRepresentation {
    public String xml;
    public XMLExternal() {}
    public XMLExternal(String xml) {
        this.xml = xml;
    }
    public InputStream getInputStream() throws IOException {
	// With no argument, getBytes encodes using the platform default charset.
	return new FMByteArrayInputStream(xml.getBytes());
    }
    public MimeType getMimeType() {return MimeType.xmlMimeType;}
}
