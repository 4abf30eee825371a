/*
 * Routes clicks on the agent list: a single click records the clicked row through select, and a
 * double click runs execute. Clicks counted three or more are ignored.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AgentPaneMouseListener
    extends MouseAdapter {

    private final AgentPane agentPane;

    public void mouseClicked( MouseEvent e ) {
        int clicks = e.getClickCount();
        if ( clicks == 1 ) {
            agentPane.select( e.getPoint() );
        }
        else if ( clicks == 2 ) {
            agentPane.execute( e.getPoint() );
        }
    }

    AgentPaneMouseListener( AgentPane a ) {
        agentPane = a;
    }
}
