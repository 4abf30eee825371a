/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.mobility;

import UK.co.ansa.flexinet.cluster.ClusterState;
import UK.co.ansa.flexinet.core.naming.Iface;

/** Somewhere a cluster can move to. */
public interface Place extends Iface {
    Iface receiveCluster(ClusterState state) throws MoveFailedException;
}
