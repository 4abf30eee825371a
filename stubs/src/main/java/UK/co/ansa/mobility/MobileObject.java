/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.mobility;

import UK.co.ansa.flexinet.cluster.ClusterState;
import UK.co.ansa.flexinet.core.naming.Iface;

/** An object that can move, with the cluster it heads, to another place. */
public abstract class MobileObject implements Iface {
    /** The cluster manager of this object in the current place (not moved). */
    protected transient MobileClusterManagerImp clusterManager;

    void setClusterManager(MobileClusterManagerImp m) { clusterManager = m; }

    /** Moves this object to dest: its state is sent there and started again. */
    protected void pendMove(Place dest) throws UK.co.ansa.flexinet.mobility.MoveFailedException {
        if (clusterManager != null) {
            try { clusterManager.performMove(dest); }
            catch (MoveFailedException e) { throw new UK.co.ansa.flexinet.mobility.MoveFailedException(e.getMessage()); }
            return;
        }
        try { dest.receiveCluster(new ClusterState(this)); }
        catch (Exception e) { throw new UK.co.ansa.flexinet.mobility.MoveFailedException(e.toString()); }
    }

    /** The source of AWT events for this object. */
    protected UK.co.ansa.flexinet.mobility.awt.AWTEventSource getAWTEventSource() {
        return new UK.co.ansa.flexinet.mobility.awt.AWTEventSource();
    }

    /** Called in the new place after the object has arrived. */
    protected void arrived() { }
}
