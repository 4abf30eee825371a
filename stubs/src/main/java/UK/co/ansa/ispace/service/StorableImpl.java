// Replacement for the ISpace store (UK.co.ansa.ispace), written for FollowMe: the value a Directory keeps for a storable (its name and cluster name).
package UK.co.ansa.ispace.service;

import UK.co.ansa.flexinet.cluster.naming.MobileClusterName;
import UK.co.ansa.ispace.Storable;

/** A storable as saved in its Directory: the entry name and the cluster name it was given, if any. */
class StorableImpl implements Storable {
    private final String name;
    private final MobileClusterName clusterName;

    StorableImpl(String name, MobileClusterName clusterName) {
        this.name = name;
        this.clusterName = clusterName;
    }

    public String toString() {
        return "Storable " + name + (clusterName == null ? "" : " (" + clusterName + ")");
    }
}
