/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.cluster;

import UK.co.ansa.flexinet.services.trivtrader.Remote;
import java.io.IOException;

/**
 * Readies this process to serve calls on a capsule (a place or store factory). Its interfaces
 * are exported when they are first handed to another process; plain serializable capsules such
 * as store factories travel by value.
 */
public class Nucleus {
    public static void wrapCapsule(Object capsule) {
        try {
            Remote.start(0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot serve calls: " + e);
        }
    }
}
