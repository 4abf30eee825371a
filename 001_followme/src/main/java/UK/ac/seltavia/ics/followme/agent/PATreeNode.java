package UK.ac.seltavia.ics.followme.agent;

/**
 * Superclass for all the GUI tree nodes in the PA.
 */
class PATreeNode
{
    protected String name;
//  Constructor.
    public PATreeNode(String name) 
    {
        this.name = name;
    }
    /**
     * DefaultMutableTreeNode.toString returns this value, so the name becomes the node's text.
     */
    public String toString()
    {
        return name;
    }
}
