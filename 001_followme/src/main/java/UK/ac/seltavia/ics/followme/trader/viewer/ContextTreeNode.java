package UK.ac.seltavia.ics.followme.trader.viewer;

import UK.ac.seltavia.ics.followme.trader.ContextInfo;

/**  ContextTreeNode is a node in the context tree representing a context.
 */
class ContextTreeNode extends TraderTreeNode
{
    private ContextInfo info;

    public ContextTreeNode( ContextInfo info )
    {
        // info must not be null. The node's name is taken once here, while toString reads it again
        // each time.
        super( info.getName() );
        this.info = info;
    }

    public String toString()
    {
        return info.getName();
    }        
}
