/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.cluster;

import UK.co.ansa.flexinet.services.trivtrader.Remote;

/** Makes a capsule (a place or store factory) reachable from other processes. */
public class Nucleus {
    public static void wrapCapsule(Object capsule) {
        Remote.export(capsule, 0);
    }
}
