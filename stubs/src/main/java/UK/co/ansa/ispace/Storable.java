// Replacement for the ISpace store (UK.co.ansa.ispace), written for FollowMe: a named object kept in a Directory and reachable as an Iface.
package UK.co.ansa.ispace;

import UK.co.ansa.flexinet.core.naming.Iface;

/** An object created and kept by a Directory; it is its own interface reference. */
public interface Storable extends Iface {
}
