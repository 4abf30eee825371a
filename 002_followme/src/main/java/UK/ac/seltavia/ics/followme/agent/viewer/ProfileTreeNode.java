/*
 * Named tree node carrying a context profile, whose toString becomes the node's detail text.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

import UK.ac.seltavia.ics.followme.trader.ContextProfile;

class ProfileTreeNode extends VanillaTreeNode {
    private ContextProfile profile;
    public ProfileTreeNode(String name, ContextProfile cp){
        super(name);
        profile = cp;
    }
    public String toText(){
        return profile.toString();
    }
}
