package UK.ac.seltavia.ics.followme.prerelease.viewer;

/**
 * Superclass for all the GUI tree nodes in the PAViewer.
 */
class PATreeNode
{
    protected String name;

    public PATreeNode(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * DefaultMutableTreeNode.toString returns this value, so the name becomes the node's text.
     */
    public String toString()
    {
        return name;
    }
}
