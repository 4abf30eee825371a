// Replacement for the ISpace store (UK.co.ansa.ispace), written for FollowMe: a named store with one root Directory.
package UK.co.ansa.ispace;

/** A named hierarchy of directories, made by a StoreFactory. */
public interface Store {
    Directory getRootDirectory() throws ISException;
    String getName();
    StoreFactory getStoreFactory();
}
