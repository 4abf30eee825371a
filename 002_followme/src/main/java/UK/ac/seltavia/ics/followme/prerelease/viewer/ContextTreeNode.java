/*
 * Tree node for a trader context; both the superclass name and toString come from the
 * ContextInfo's name.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import UK.ac.seltavia.ics.followme.trader.ContextInfo;

class ContextTreeNode
    extends PATreeNode {

    private ContextInfo info;

    public ContextTreeNode( ContextInfo info ) {
        super( info.getName() );
        this.info = info;
    }

    public String toString() {
        return info.getName();
    }
}
