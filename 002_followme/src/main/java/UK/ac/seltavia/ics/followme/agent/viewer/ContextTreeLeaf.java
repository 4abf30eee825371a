/*
 * Wraps a context profile for display in a tree; every leaf shows the fixed label Profile,
 * whatever the profile holds.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

import UK.ac.seltavia.ics.followme.trader.ContextProfile;

/**
 *  This class represents the leaf of a ContextTree, holding a
 *  context profile.
 */
class ContextTreeLeaf {
    private String name;
    private ContextProfile cp;
    public ContextTreeLeaf (ContextProfile profile) {
        cp = profile;
    }
    public String toString () {
        return new String ("Profile");
    }

}
