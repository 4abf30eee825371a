/*
 * Commands a viewer pane supports; AgentPane implements all six and leaves load empty.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import java.awt.Point;

interface Controllable {
	void select( Point contact );
	void execute( Point contact );
	void view();
	void load();
	void refresh();
	void delete();
}
