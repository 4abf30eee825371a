/*
 * Profile viewer for a StorableProfile whose quit commits changes only when the user answers Yes,
 * then closes the window either way.
 */
package UK.ac.seltavia.ics.followme.profile.viewer;

import UK.ac.seltavia.ics.followme.profile.StorableProfile;

import javax.swing.JOptionPane;

public final class ISpaceProfileViewer extends ProfileViewer {
	public ISpaceProfileViewer(StorableProfile profile) {
		super(profile);
	}

	protected void quit() {
		switch ( JOptionPane.showConfirmDialog( this, "Save changes", "Save", JOptionPane.YES_NO_OPTION ) ) {
			case JOptionPane.YES_OPTION:
				((StorableProfile)profile).commit();
		}
		dispose();
	}
}
