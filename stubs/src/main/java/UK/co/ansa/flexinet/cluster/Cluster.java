/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.cluster;

import UK.co.ansa.flexinet.cluster.manager.ClusterManagerImp;
import UK.co.ansa.flexinet.core.naming.Tagged;

/** A group of objects that live, and move, together under one manager. */
public class Cluster {
    private final ClusterManagerImp manager;

    public Cluster(ClusterManagerImp manager) {
        this.manager = manager;
    }

    public Tagged createObject(Class c, Object[] params) throws InstantiationException {
        Class[] is = c.getInterfaces();
        return new Tagged(manager.createObject(c, params), is.length > 0 ? is[0] : c);
    }
}
