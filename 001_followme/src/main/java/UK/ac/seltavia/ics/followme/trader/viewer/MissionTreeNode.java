package UK.ac.seltavia.ics.followme.trader.viewer;

import UK.ac.seltavia.ics.followme.mission.MissionDef;

/**  MissionTreeNode is a node in the context tree that represents a mission.
 */
class MissionTreeNode extends TraderTreeNode
{
    private MissionDef mission;

    public MissionTreeNode( MissionDef mission )
    {
        // Every mission node has the same label, "Mission".
        super( "Mission" );
        this.mission = mission;
    }

    /**
     * Gives three lines: the name, the description, then the mission source.
     */
    public String toText()
    {
        return mission.getName() + "\n" +
               mission.getDescription() + "\n" +
               mission.getSource(); 
    }
}
