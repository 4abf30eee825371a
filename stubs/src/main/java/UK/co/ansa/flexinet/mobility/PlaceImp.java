/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.mobility;

import UK.co.ansa.flexinet.cluster.manager.CapsuleManagerImp;

/** A plain place, with no agent place behind it. */
public class PlaceImp extends CapsuleManagerImp {
    public static PlaceImp newUnwrapped(String name) {
        return new PlaceImp();
    }
}
