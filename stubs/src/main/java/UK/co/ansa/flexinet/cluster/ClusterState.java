/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.cluster;

import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.flexinet.services.trivtrader.Remote;
import java.io.*;
import java.lang.reflect.Proxy;
import java.util.Vector;

/**
 * A cluster's objects written out by value, with what they hold, to be read back at another
 * place. References to other places and agents (Ifaces outside the cluster) are written as
 * remote references.
 */
public class ClusterState implements Serializable {
    private final byte[] state;

    public ClusterState(Object content, final Vector members) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ObjectOutputStream out = new Remote.Out(b) {
            protected Object replaceObject(Object o) {
                for (int i = 0; i < members.size(); i++)
                    if (members.elementAt(i) == o) return o;
                return o instanceof Iface || o instanceof Proxy ? super.replaceObject(o) : o;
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
