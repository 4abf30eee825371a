/*
 * Tree node that carries an ISpace Directory under a name chosen by the caller, which need not
 * match the directory's own name.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import UK.co.ansa.ispace.Directory;

class CopyTreeNode
    extends PATreeNode {

    protected Directory directory;

    public CopyTreeNode( Directory directory, String name ) {
        super( name );
        this.directory = directory;
    }

    public Directory getDirectory() {
        return directory;
    }

}
