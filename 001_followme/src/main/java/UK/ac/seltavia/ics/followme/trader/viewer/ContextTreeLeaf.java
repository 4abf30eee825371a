package UK.ac.seltavia.ics.followme.trader.viewer;

import UK.ac.seltavia.ics.followme.trader.ContextProfile;

/**  ContextTreeLeaf is a node in the context tree representing the context default properties.
 */
class ContextTreeLeaf
{
    private String name;
    private ContextProfile profile;

    /**
     * The name field is never assigned, so the node carries only the profile.
     */
    public ContextTreeLeaf( ContextProfile profile )
    {
        this.profile = profile;
    }

    /**
     * The label is always "Profile", whatever the profile holds.
     */
    public String toString()
    {
        return new String("Profile");
    }

}
