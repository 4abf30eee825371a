// Replacement for the ISpace store (UK.co.ansa.ispace), written for FollowMe: finds and lists the stores kept under one location.
package UK.co.ansa.ispace;

/** A collection of named stores. */
public interface StoreFactory {
    /** The store with this name; ISException if there is none. */
    Store lookup(String name) throws ISException;
    /** The names of all stores, sorted. */
    String[] listNames() throws ISException;
}
