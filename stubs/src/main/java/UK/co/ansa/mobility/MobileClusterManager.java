/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.mobility;

import UK.co.ansa.flexinet.core.naming.Iface;

public interface MobileClusterManager extends Iface {
    void syncMove();
}
