/*
 * Tree node for a directory whose label is read from the directory on each `toString` call, with
 * Root shown when the name is null.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

import UK.co.ansa.ispace.Directory;

/**
 * Directory tree node differentiates between a directory tree node
 * and an ordinary mutable tree node in the tree
 */
class DirectoryTreeNode extends VanillaTreeNode {
    private Directory directory;
    public DirectoryTreeNode (Directory directory) {
        super (directory.getName());
        this.directory = directory;
    }

    public String toString () {
        String name = directory.getName ();
        if (name == null) name = "Root";
        return name;
    }
}
