// Replacement for the ISpace store (UK.co.ansa.ispace), written for FollowMe: a Directory kept as a folder (copies and storables as serialized files, subdirectories as sub-folders).
package UK.co.ansa.ispace.service;

import UK.co.ansa.flexinet.basecomms.layers.gname.GlobalID;
import UK.co.ansa.flexinet.cluster.naming.MobileClusterName;
import UK.co.ansa.flexinet.cluster.naming.MobileNamer;
import UK.co.ansa.flexinet.core.naming.BadName;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.ispace.ISException;
import UK.co.ansa.ispace.Storable;
import UK.co.ansa.ispace.Store;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A Directory in a StoreImpl, named by its absolute name; everything else is read from disk on
 * each call. In the folder, entry name n is the file "c"+hex(n) for a copy, "s"+hex(n) for a
 * storable and the sub-folder "d"+hex(n) for a subdirectory (hex by the factory's mapper).
 */
class DirectoryImpl implements Directory, java.io.Serializable {
    static final String COPY = "c";
    static final String STORABLE = "s";
    static final String DIRECTORY = "d";

    private final StoreImpl store;
    private final String[] absoluteName;

    DirectoryImpl(StoreImpl store, String[] absoluteName) {
        this.store = store;
        this.absoluteName = absoluteName;
    }

    public String getName() {
        return absoluteName.length == 0 ? null : absoluteName[absoluteName.length - 1];
    }

    public String[] getAbsoluteName() { return (String[]) absoluteName.clone(); }

    public String[] getPath() {
        return Arrays.copyOf(absoluteName, Math.max(0, absoluteName.length - 1));
    }

    public Directory getParent() {
        return absoluteName.length == 0 ? null : new DirectoryImpl(store, getPath());
    }

    public Directory getRootDirectory() { return new DirectoryImpl(store, new String[0]); }

    public Store getStore() { return store; }

    public String[] listNames() throws ISException { return list(COPY + STORABLE + DIRECTORY); }

    public String[] listObjectNames() throws ISException { return list(COPY + STORABLE); }

    // Copies

    public void copyInto(String name, Object object) throws ISException {
        checkFree(name, COPY);
        write(entry(COPY, name), object);
    }

    public String[] listCopyNames() throws ISException { return list(COPY); }

    public Object lookupCopy(String name) throws IllegalArgumentException, ISException {
        return read(existing(COPY, name));
    }

    public Object[] listCopies() throws ISException {
        String[] names = listCopyNames();
        Object[] copies = new Object[names.length];
        for (int i = 0; i < names.length; i++) copies[i] = lookupCopy(names[i]);
        return copies;
    }

    public void copy(String name, Directory destination, String newName)
        throws IllegalArgumentException, ISException {
        transfer(name, destination, newName, false);
    }

    public void move(String name, Directory destination, String newName)
        throws IllegalArgumentException, ISException {
        transfer(name, destination, newName, true);
    }

    // Storables

    public Storable newStorable(String name) throws ISException {
        return addStorable(name, null);
    }

    public Storable newHintedStorable(String name, MobileNamer namer, GlobalID hint)
        throws ISException {
        return addStorable(name, namer == null ? null : namer.newName());
    }

    public Storable newNamedStorable(String name, MobileClusterName clusterName)
        throws ISException, BadName {
        if (clusterName == null) throw new BadName("Null cluster name for storable " + name);
        return addStorable(name, clusterName);
    }

    public String[] listStorableNames() throws ISException { return list(STORABLE); }

    public Iface lookupStorable(String name) throws IllegalArgumentException, ISException {
        return lookupStorableIface(name);
    }

    public Storable lookupStorableIface(String name) throws IllegalArgumentException, ISException {
        return (Storable) read(existing(STORABLE, name));
    }

    public Iface[] listStorables() throws ISException { return listStorableIfaces(); }

    public Storable[] listStorableIfaces() throws ISException {
        String[] names = listStorableNames();
        Storable[] storables = new Storable[names.length];
        for (int i = 0; i < names.length; i++) storables[i] = lookupStorableIface(names[i]);
        return storables;
    }

    // Directories

    public Directory newDirectory(String name) throws ISException {
        checkFree(name, DIRECTORY);
        File f = entry(DIRECTORY, name);
        if (!f.isDirectory() && !f.mkdirs()) {
            throw new ISException("Cannot create directory " + name + " in " + f.getParent());
        }
        return child(name);
    }

    public Directory newDirectories(String[] path) throws ISException {
        Directory d = this;
        for (String name : path) d = d.newDirectory(name);
        return d;
    }

    public String[] listDirectoryNames() throws ISException { return list(DIRECTORY); }

    public Directory lookupDirectory(String name) throws IllegalArgumentException, ISException {
        existing(DIRECTORY, name);
        return child(name);
    }

    public Directory lookupDirectories(String[] path) throws IllegalArgumentException, ISException {
        Directory d = this;
        for (String name : path) d = d.lookupDirectory(name);
        return d;
    }

    public Directory[] listDirectories() throws ISException {
        String[] names = listDirectoryNames();
        Directory[] dirs = new Directory[names.length];
        for (int i = 0; i < names.length; i++) dirs[i] = child(names[i]);
        return dirs;
    }

    // Removal

    public void remove(String name) throws IllegalArgumentException, ISException {
        remove(name, false);
    }

    public void remove(String name, boolean recurse) throws IllegalArgumentException, ISException {
        File f = anyEntry(name);
        if (f == null) throw new IllegalArgumentException("No entry named " + name);
        String[] inside = f.list();
        if (f.isDirectory() && !recurse && inside != null && inside.length > 0) {
            throw new ISException("Directory " + name + " is not empty");
        }
        delete(f);
    }

    public void removeAll(boolean recurse) throws ISException {
        String[] names = listNames();
        if (!recurse) {
            // Refuse before removing anything, so a failed call leaves the directory unchanged.
            for (String name : names) {
                String[] inside = anyEntry(name).list();
                if (inside != null && inside.length > 0) {
                    throw new ISException("Directory " + name + " is not empty");
                }
            }
        }
        for (String name : names) remove(name, recurse);
    }

    // Helpers

    private Directory child(String name) {
        String[] path = Arrays.copyOf(absoluteName, absoluteName.length + 1);
        path[absoluteName.length] = name;
        return new DirectoryImpl(store, path);
    }

    private File folder() throws ISException {
        File f = store.folder(absoluteName);
        if (!f.isDirectory()) throw new ISException("Directory no longer exists: " + f);
        return f;
    }

    private File entry(String kind, String name) throws ISException {
        if (name == null) throw new IllegalArgumentException("Null name");
        return new File(folder(), kind + store.factory().getMapper().toFileName(name));
    }

    /** The entry of this kind; IllegalArgumentException if there is none. */
    private File existing(String kind, String name) throws ISException {
        File f = entry(kind, name);
        if (!f.exists()) throw new IllegalArgumentException("No such entry: " + name);
        return f;
    }

    /** The entry of any kind with this name, or null. */
    private File anyEntry(String name) throws ISException {
        for (String kind : new String[] {COPY, STORABLE, DIRECTORY}) {
            File f = entry(kind, name);
            if (f.exists()) return f;
        }
        return null;
    }

    /** ISException if name is already used by an entry of another kind than kind. */
    private void checkFree(String name, String kind) throws ISException {
        File f = anyEntry(name);
        if (f != null && !f.getName().startsWith(kind)) {
            throw new ISException("Name " + name + " is already used in this directory");
        }
    }

    /** The sorted names of the entries whose kind letter is in kinds. */
    private String[] list(String kinds) throws ISException {
        String[] files = folder().list();
        if (files == null) throw new ISException("Cannot list directory " + store.folder(absoluteName));
        ArrayList names = new ArrayList();
        for (String f : files) {
            if (f.length() > 0 && kinds.indexOf(f.charAt(0)) >= 0) {
                try {
                    names.add(store.factory().getMapper().fromFileName(f.substring(1)));
                } catch (IllegalArgumentException notAnEntry) {
                    // e.g. a temporary file left by an interrupted write
                }
            }
        }
        String[] result = (String[]) names.toArray(new String[names.size()]);
        Arrays.sort(result);
        return result;
    }

    private Storable addStorable(String name, MobileClusterName clusterName) throws ISException {
        if (anyEntry(name) != null) throw new ISException("Name " + name + " is already used in this directory");
        Storable s = new StorableImpl(name, clusterName);
        write(entry(STORABLE, name), s);
        return s;
    }

    /** Serializes object to a temporary file and then renames it over f. */
    private static void write(File f, Object object) throws ISException {
        File tmp = new File(f.getParentFile(), f.getName() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(object);
        } catch (IOException e) {
            tmp.delete();
            throw new ISException("Cannot store " + f + ": " + e, e);
        }
        try {
            Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new ISException("Cannot store " + f + ": " + e, e);
        }
    }

    private static Object read(File f) throws ISException {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new ISException("Cannot read " + f + ": " + e, e);
        }
    }

    private void transfer(String name, Directory destination, String newName, boolean move)
        throws ISException {
        File from = anyEntry(name);
        if (from == null) throw new IllegalArgumentException("No entry named " + name);
        if (!(destination.getStore() instanceof StoreImpl)) {
            throw new ISException("Destination is not in a file store");
        }
        File destFolder = ((StoreImpl) destination.getStore()).folder(destination.getAbsoluteName());
        if (!destFolder.isDirectory()) throw new ISException("Destination directory no longer exists");
        String target = newName == null ? name : newName;
        String kind = from.getName().substring(0, 1);
        String mapped = store.factory().getMapper().toFileName(target);
        for (String k : new String[] {COPY, STORABLE, DIRECTORY}) {
            if (new File(destFolder, k + mapped).exists()) {
                throw new ISException("Name " + target + " is already used in the destination");
            }
        }
        Path src = from.toPath();
        Path dst = new File(destFolder, kind + mapped).toPath();
        if (dst.toAbsolutePath().normalize().startsWith(src.toAbsolutePath().normalize())) {
            throw new ISException("Cannot put directory " + name + " inside itself");
        }
        try {
            if (move) {
                Files.move(src, dst);
            } else {
                try (java.util.stream.Stream<Path> paths = Files.walk(src)) {
                    for (Object p : paths.toArray()) {
                        Files.copy((Path) p, dst.resolve(src.relativize((Path) p)));
                    }
                }
            }
        } catch (IOException e) {
            throw new ISException("Cannot " + (move ? "move " : "copy ") + name + ": " + e, e);
        }
    }

    private static void delete(File f) throws ISException {
        File[] inside = f.listFiles();
        if (inside != null) {
            for (File g : inside) delete(g);
        }
        if (!f.delete()) throw new ISException("Cannot remove " + f);
    }

    public boolean equals(Object o) {
        return o instanceof DirectoryImpl && ((DirectoryImpl) o).store.equals(store)
            && Arrays.equals(((DirectoryImpl) o).absoluteName, absoluteName);
    }

    public int hashCode() { return Arrays.hashCode(absoluteName); }
}
