/*
 * Tree node for a context profile; its label comes from PATreeNode and toText returns the
 * profile's string form.
 */
package UK.ac.seltavia.ics.followme.agent;

import UK.ac.seltavia.ics.followme.trader.ContextProfile;

class ProfileTreeNode extends PATreeNode
{
    private ContextProfile profile;

    public ProfileTreeNode(String name, ContextProfile profile)
    {
        super(name);
        this.profile = profile;
    }
    public String toText()
    {
        return profile.toString();
    }
}
