/*
 * A tree node showing a context profile under a label the caller gives, with its detail text taken
 * from the profile's toString().
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import UK.ac.seltavia.ics.followme.trader.ContextProfile;

/**
 * A node in the PAViewer context tree that can be used to display
 * and manage a ContextProfile.
 */
class ProfileTreeNode extends PATreeNode {
    private ContextProfile profile;

    public ProfileTreeNode(String text, ContextProfile profile) {
	super(text);
	this.profile = profile;
    }

    public String toText() {
        return profile.toString();
    }
}
