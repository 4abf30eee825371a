/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.mobility;

import UK.co.ansa.flexinet.cluster.ClusterState;
import UK.co.ansa.flexinet.core.naming.Iface;

/** A place that mobile clusters can move to. */
public interface Place extends Iface {
    /** Takes in a cluster that moves here and starts it; returns its new reference. */
    Iface receiveCluster(ClusterState state) throws MoveFailedException;
}
