/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.mobility;

import UK.co.ansa.flexinet.cluster.ClusterState;
import UK.co.ansa.flexinet.cluster.manager.ClusterManagerImp;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.flexinet.services.trivtrader.Remote;
import java.io.IOException;
import java.util.Vector;

/** Manages a cluster that can be copied or moved to another place. */
public class MobileClusterManagerImp extends ClusterManagerImp implements MobileClusterManager {
    /** The object that stands for the cluster: the first one made in it. */
    protected Iface distinguishedIface;

    public MobileClusterManagerImp() {
    }

    public synchronized Iface createObject(Class c, Object[] params) throws InstantiationException {
        Iface i = super.createObject(c, params);
        if (distinguishedIface == null) distinguishedIface = i;
        adopt();
        return i;
    }

    private void adopt() {
        for (int i = 0; i < objects.size(); i++)
            if (objects.elementAt(i) instanceof MobileObject) ((MobileObject) objects.elementAt(i)).manager = this;
    }

    /** Restarts each mobile object after a move, each in a thread of its own. */
    public void syncMove() {
        for (int i = 0; i < objects.size(); i++)
            if (objects.elementAt(i) instanceof MobileObject) {
                final MobileObject o = (MobileObject) objects.elementAt(i);
                new Thread() { public void run() { o.restart(null); } }.start();
            }
    }

    public Iface receiveCopy(ClusterState state) {
        try {
            Object[] content = (Object[]) state.read();
            objects = (Vector) content[0];
            distinguishedIface = (Iface) content[1];
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("cluster state unreadable: " + e);
        }
        adopt();
        return distinguishedIface;
    }

    public Iface copy(Place p) throws MoveFailedException {
        return send(p);
    }

    private Iface send(Place p) throws MoveFailedException {
        try {
            return p.receiveCluster(new ClusterState(new Object[] {objects, distinguishedIface}, objects));
        } catch (IOException e) {
            throw new MoveFailedException(e.toString());
        }
    }

    protected void performMove(Place destination) throws MoveFailedException {
        Remote.forward(distinguishedIface, send(destination));
        objects = new Vector();
    }

    public void destroy() {
        objects.removeAllElements();
    }
}
