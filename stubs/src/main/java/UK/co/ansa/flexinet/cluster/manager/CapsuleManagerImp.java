/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.cluster.manager;

import UK.co.ansa.flexinet.cluster.Capsule;
import UK.co.ansa.flexinet.cluster.Cluster;
import UK.co.ansa.flexinet.cluster.ClusterComms;
import UK.co.ansa.flexinet.cluster.ClusterState;
import UK.co.ansa.flexinet.cluster.naming.MobileNamer;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.flexinet.services.trivtrader.Remote;
import UK.co.ansa.mobility.MobileClusterManagerImp;
import UK.co.ansa.mobility.MoveFailedException;
import java.io.IOException;

/** A place: makes clusters here and takes in clusters that move here. */
public class CapsuleManagerImp implements Capsule, UK.co.ansa.flexinet.mobility.Place {
    protected MobileNamer namer;
    private ClusterComms comms;

    public void setMobileNamer(MobileNamer namer) {
        this.namer = namer;
    }

    public ClusterComms getClusterComms() {
        try {
            if (comms == null) comms = new ClusterComms("127.0.0.1", Remote.start(0));
        } catch (IOException e) {
            return null;
        }
        return comms;
    }

    public Cluster createCluster() {
        return newCluster(newClusterManager());
    }

    /** The manager for each cluster made or taken in here. */
    protected MobileClusterManagerImp newClusterManager() {
        return new MobileClusterManagerImp();
    }

    private Cluster newCluster(ClusterManagerImp manager) {
        Cluster c = new Cluster(manager);
        manager.setClusterEnvironment(c);
        return c;
    }

    public Iface receiveCluster(ClusterState state) throws MoveFailedException {
        MobileClusterManagerImp manager = newClusterManager();
        newCluster(manager);
        Iface i = manager.receiveCopy(state);
        manager.syncMove();
        return i;
    }
}
