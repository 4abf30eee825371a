// Replacement for the ISpace store (UK.co.ansa.ispace), written for FollowMe: a folder of a store holding copies, storables and subdirectories.
package UK.co.ansa.ispace;

import UK.co.ansa.flexinet.basecomms.layers.gname.GlobalID;
import UK.co.ansa.flexinet.cluster.naming.MobileClusterName;
import UK.co.ansa.flexinet.cluster.naming.MobileNamer;
import UK.co.ansa.flexinet.core.naming.BadName;
import UK.co.ansa.flexinet.core.naming.Iface;

/**
 * A directory in a Store. Each name in a directory holds one entry: a copy (an object stored by
 * value), a storable or a subdirectory. A name that is not there gives IllegalArgumentException.
 */
public interface Directory {
    /** This directory's name in its parent; null for the root. */
    String getName();
    /** The names from the root down to this directory; empty for the root. */
    String[] getAbsoluteName();
    /** The names from the root down to the parent; empty for the root and its children. */
    String[] getPath();
    /** The parent directory; null for the root. */
    Directory getParent();
    Directory getRootDirectory();
    Store getStore();

    String[] listNames() throws ISException;
    /** Names of the copies and storables (everything that is not a directory). */
    String[] listObjectNames() throws ISException;

    /** Stores a copy of object (it must be Serializable) under name, replacing an older copy. */
    void copyInto(String name, Object object) throws ISException;
    String[] listCopyNames() throws ISException;
    /** A fresh copy of the object stored under name. */
    Object lookupCopy(String name) throws IllegalArgumentException, ISException;
    Object[] listCopies() throws ISException;

    /** Copies the entry name into destination as newName (name itself if newName is null). */
    void copy(String name, Directory destination, String newName)
        throws IllegalArgumentException, ISException;
    /** Moves the entry name into destination as newName (name itself if newName is null). */
    void move(String name, Directory destination, String newName)
        throws IllegalArgumentException, ISException;

    Storable newStorable(String name) throws ISException;
    Storable newHintedStorable(String name, MobileNamer namer, GlobalID hint) throws ISException;
    Storable newNamedStorable(String name, MobileClusterName clusterName)
        throws ISException, BadName;
    String[] listStorableNames() throws ISException;
    Iface lookupStorable(String name) throws IllegalArgumentException, ISException;
    Storable lookupStorableIface(String name) throws IllegalArgumentException, ISException;
    Iface[] listStorables() throws ISException;
    Storable[] listStorableIfaces() throws ISException;

    /** Makes the subdirectory name, or returns it if it already exists. */
    Directory newDirectory(String name) throws ISException;
    /** Makes (or finds) each directory of path in turn, returning the last. */
    Directory newDirectories(String[] path) throws ISException;
    String[] listDirectoryNames() throws ISException;
    Directory lookupDirectory(String name) throws IllegalArgumentException, ISException;
    Directory lookupDirectories(String[] path) throws IllegalArgumentException, ISException;
    Directory[] listDirectories() throws ISException;

    /** Removes the entry name; a directory must be empty. */
    void remove(String name) throws IllegalArgumentException, ISException;
    /** Removes the entry name; a non-empty directory only if recurse is true. */
    void remove(String name, boolean recurse) throws IllegalArgumentException, ISException;
    /** Removes every entry, as remove(name, recurse) does. */
    void removeAll(boolean recurse) throws ISException;
}
