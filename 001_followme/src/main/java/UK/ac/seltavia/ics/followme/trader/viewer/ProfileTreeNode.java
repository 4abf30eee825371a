package UK.ac.seltavia.ics.followme.trader.viewer;

import UK.ac.seltavia.ics.followme.trader.ContextProfile;

/**  ProfileTreeNode is a node in the context tree representing a context profile. It is given
 *   the name passed to its constructor.
 */
class ProfileTreeNode extends TraderTreeNode
{
    private ContextProfile profile;

    public ProfileTreeNode( String name, ContextProfile profile )
    {
        // The tree label is whatever name the caller passes, not anything taken from the profile.
        super( name );
        this.profile = profile;
    }

    public String toText()
    {
        return profile.toString();
    }
}
