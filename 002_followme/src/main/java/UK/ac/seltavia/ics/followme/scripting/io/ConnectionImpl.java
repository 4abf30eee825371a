/*
 * The user's end of a connection, in the viewer's own process: each document sent to it is
 * printed on the console in its first MIME type.
 */
package UK.ac.seltavia.ics.followme.scripting.io;

import DE.fast.followme.useraccess.Connection;
import DE.fast.followme.useraccess.DeviceError;
import DE.fast.followme.useraccess.Document;

import java.io.InputStream;
import java.io.IOException;

public class ConnectionImpl implements Connection {
    public void send(Document doc) throws DeviceError {
	try {
	    InputStream in = doc.getExternalRepresentation();
	    System.out.println(new String(in.readAllBytes()));
	} catch (IOException e) {
	    throw new DeviceError(e.toString());
	}
    }

    public void close() {
    }
}
