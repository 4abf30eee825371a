/*
 * Callbacks from the panes and ViewerControls into the viewer: TraderPane launches agents and
 * bleeps through it, and the Jump button calls jump.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import UK.ac.seltavia.ics.followme.agent.TA;
import UK.ac.seltavia.ics.followme.mission.MissionDef;

/**
 * The ViewerIface allows the ViewerControls and the panes to call
 * back into the viewer without depending on its concrete class.
 */
interface ViewerIface
{
    public void launchAgent( MissionDef mission );

    public void jump();

    public void contactAgent( TA agent );

    public void bleep();

    public void displayMessage( String msg );

    public String getFilename( String msg );
}
