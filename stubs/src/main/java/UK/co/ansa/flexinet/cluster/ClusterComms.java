/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.cluster;

/** The address at which a capsule's objects are called. */
public class ClusterComms implements java.io.Serializable {
    private final String host;
    private final int port;

    public ClusterComms(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String toString() {
        return host + ":" + port;
    }
}
