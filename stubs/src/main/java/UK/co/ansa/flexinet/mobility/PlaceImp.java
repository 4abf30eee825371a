/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.mobility;

import UK.co.ansa.flexinet.cluster.manager.CapsuleManagerImp;

/** A plain place: a capsule that clusters can move to. */
public class PlaceImp extends CapsuleManagerImp implements Place {
    protected String name;

    protected PlaceImp(String name) { this.name = name; }

    public static PlaceImp newUnwrapped(String name) { return new PlaceImp(name); }

    public String toString() { return "Place[" + name + "]"; }
}
