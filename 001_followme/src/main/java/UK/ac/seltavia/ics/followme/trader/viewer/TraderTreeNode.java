package UK.ac.seltavia.ics.followme.trader.viewer;

/**
 * Base class for context, offer and mission tree nodes.
 */
class TraderTreeNode
{
    protected String name;

    /**
     * Constructor.
     *
     * @param name the name of the context/offer/mission.
     */
    public TraderTreeNode(String name)
    {
        this.name = name;
    }

    /**
     * DefaultMutableTreeNode.toString delegates to this, so name becomes the node's text.
     */
    public String toString()
    {
        return name;
    }
}
