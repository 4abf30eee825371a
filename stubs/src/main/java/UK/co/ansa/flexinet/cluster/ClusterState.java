/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.cluster;

import UK.co.ansa.flexinet.services.trivtrader.Remote;
import java.io.*;
import java.util.Vector;

/**
 * A cluster's objects written out by value, to be read back at another place. References to
 * objects outside the cluster are written as remote references.
 */
public class ClusterState implements Serializable {
    private final byte[] state;

    public ClusterState(Object content, final Vector members) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ObjectOutputStream out = new Remote.Out(b) {
            protected Object replaceObject(Object o) {
                for (int i = 0; i < members.size(); i++)
                    if (members.elementAt(i) == o) return o;
                return super.replaceObject(o);
            }
        };
        out.writeObject(content);
        out.close();
        state = b.toByteArray();
    }

    public Object read() throws IOException, ClassNotFoundException {
        return new Remote.In(new ByteArrayInputStream(state)).readObject();
    }
}
