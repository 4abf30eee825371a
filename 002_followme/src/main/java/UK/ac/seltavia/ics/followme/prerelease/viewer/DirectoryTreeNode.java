/*
 * Tree node for an ISpace Directory whose label is read from the directory again on each toString
 * call, showing "Root" when the directory has no name.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import UK.co.ansa.ispace.Directory;

class DirectoryTreeNode
    extends PATreeNode {

    private Directory directory;

    public DirectoryTreeNode( Directory d ) {
        super( d.getName() );
        directory = d;
    }

    public String toString() {
        String retval = directory.getName();
        if ( retval == null ) retval = "Root";
        return retval;
    }

}
