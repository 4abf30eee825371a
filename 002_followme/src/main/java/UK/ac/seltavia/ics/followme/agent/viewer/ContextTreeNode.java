/*
 * Tree node labelled with a context's name that also keeps the context information object.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

import UK.ac.seltavia.ics.followme.trader.ContextInfo;

/**
 *  Tree node for a context, labelled with the context's name.
 */
class ContextTreeNode extends VanillaTreeNode {
    private ContextInfo info;

    public ContextTreeNode (ContextInfo info) {
        super (info.getName());
        this.info = info;
    }
}
