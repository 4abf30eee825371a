/*
 * Tree node that carries an iSpace directory along with its display label, which is passed to the
 * superclass.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import UK.co.ansa.ispace.Directory;

/**
 * Represents a tree node that is associated
 * with an iSpace directory.
 */
class StorableTreeNode extends PATreeNode
{
    protected Directory directory;

    public StorableTreeNode( Directory directory, String label )
    {
	super( label );

	this.directory = directory;
    }

    public Directory getDirectory()
    {
	return directory;
    }
}
