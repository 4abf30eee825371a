// Replacement for the ISpace store (UK.co.ansa.ispace), written for FollowMe: makes and finds stores, each a folder under one location on disk.
package UK.co.ansa.ispace.service;

import UK.co.ansa.ispace.ISException;
import UK.co.ansa.ispace.Store;
import UK.co.ansa.ispace.StoreFactory;
import UK.co.ansa.ispace.util.file.HexStringMapper;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A StoreFactory kept in a folder: init(sub) uses location/sub (location itself for ""), and
 * each store is a sub-folder whose name is the store name mapped by the HexStringMapper.
 */
public class StoreFactoryImpl implements StoreFactory, java.io.Serializable {
    private final String location;
    private final HexStringMapper mapper;
    private File root;

    private StoreFactoryImpl(String location, HexStringMapper mapper) {
        this.location = location;
        this.mapper = mapper;
    }

    /** A factory for the given location; it must be init-ed before use. */
    public static StoreFactoryImpl newUnwrapped(String location, HexStringMapper mapper) {
        return new StoreFactoryImpl(location, mapper);
    }

    /** Opens (creating if needed) the folder location/name that holds the stores. */
    public void init(String name) throws ISException {
        File dir = (name == null || name.length() == 0) ? new File(location) : new File(location, name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new ISException("Cannot create store location " + dir);
        }
        root = dir;
    }

    /** Creates the store name, or opens it if it is already on disk. */
    public Store newStore(String name) throws ISException {
        File dir = storeFolder(name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new ISException("Cannot create store " + name + " in " + dir);
        }
        return new StoreImpl(this, name);
    }

    public Store lookup(String name) throws ISException {
        if (!storeFolder(name).isDirectory()) {
            throw new ISException("No store named " + name);
        }
        return new StoreImpl(this, name);
    }

    public String[] listNames() throws ISException {
        String[] files = checkedRoot().list();
        if (files == null) {
            throw new ISException("Cannot list store location " + root);
        }
        ArrayList names = new ArrayList();
        for (String f : files) {
            if (new File(root, f).isDirectory()) {
                try {
                    names.add(mapper.fromFileName(f));
                } catch (IllegalArgumentException notAStore) {
                    // a folder the factory did not make
                }
            }
        }
        String[] result = (String[]) names.toArray(new String[names.size()]);
        Arrays.sort(result);
        return result;
    }

    HexStringMapper getMapper() { return mapper; }

    File storeFolder(String name) throws ISException {
        if (name == null) {
            throw new IllegalArgumentException("Null store name");
        }
        return new File(checkedRoot(), mapper.toFileName(name));
    }

    private File checkedRoot() throws ISException {
        if (root == null) {
            throw new ISException("StoreFactory not initialised");
        }
        return root;
    }
}
