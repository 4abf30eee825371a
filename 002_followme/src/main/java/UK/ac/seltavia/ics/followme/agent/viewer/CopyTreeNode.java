/*
 * Tree node labelled with a copy name that keeps the directory holding that copy, returned by
 * `getDirectory`.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

import UK.co.ansa.ispace.Directory;

/**
 * A copy tree node names a copy in an IS Directory. So the directory
 * needs to be kept in order to access the copy.
 */
class CopyTreeNode extends VanillaTreeNode {
    protected Directory directory;
    public CopyTreeNode (Directory directory, String name) {
        super (name);
        this.directory = directory;
    }

    public Directory getDirectory () {return directory;}
}
