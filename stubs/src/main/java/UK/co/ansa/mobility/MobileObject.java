/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.mobility;

import UK.co.ansa.flexinet.cluster.awt.AWTEventSource;
import UK.co.ansa.flexinet.core.naming.Iface;

/** An object that moves, with its cluster, from place to place. */
public class MobileObject implements Iface {
    transient MobileClusterManagerImp manager;

    /** Moves this object's cluster to the place. */
    public void pendMove(Place place) throws MoveFailedException {
        if (manager == null) throw new MoveFailedException("not in a mobile cluster");
        manager.performMove(place);
    }

    public AWTEventSource getAWTEventSource() {
        return new AWTEventSource();
    }

    /** Called at the new place after a move. */
    public void restart(Exception e) {
    }

    public void destroy() {
        if (manager != null) manager.destroy();
    }
}
