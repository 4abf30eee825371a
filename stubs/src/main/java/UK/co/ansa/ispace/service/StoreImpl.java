// Replacement for the ISpace store (UK.co.ansa.ispace), written for FollowMe: one named store, a folder whose contents form the root Directory.
package UK.co.ansa.ispace.service;

import UK.co.ansa.ispace.Directory;
import UK.co.ansa.ispace.ISException;
import UK.co.ansa.ispace.Store;
import UK.co.ansa.ispace.StoreFactory;
import java.io.File;

/** A store made by StoreFactoryImpl; it keeps no state besides its name and factory. */
class StoreImpl implements Store, java.io.Serializable {
    private final StoreFactoryImpl factory;
    private final String name;

    StoreImpl(StoreFactoryImpl factory, String name) {
        this.factory = factory;
        this.name = name;
    }

    public Directory getRootDirectory() throws ISException {
        if (!factory.storeFolder(name).isDirectory()) {
            throw new ISException("Store " + name + " no longer exists");
        }
        return new DirectoryImpl(this, new String[0]);
    }

    public String getName() { return name; }

    public StoreFactory getStoreFactory() { return factory; }

    StoreFactoryImpl factory() { return factory; }

    /** The folder of the directory with the given absolute name (it may not exist). */
    File folder(String[] absoluteName) throws ISException {
        File f = factory.storeFolder(name);
        for (String part : absoluteName) {
            f = new File(f, DirectoryImpl.DIRECTORY + factory.getMapper().toFileName(part));
        }
        return f;
    }

    public boolean equals(Object o) {
        return o instanceof StoreImpl && ((StoreImpl) o).factory == factory
            && ((StoreImpl) o).name.equals(name);
    }

    public int hashCode() { return name.hashCode(); }
}
