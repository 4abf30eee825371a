/*
 * Tree node for a mission definition, labelled with Mission - and the mission name. `toText` joins
 * the name, description and source on separate lines, and `getMission` returns the definition
 * itself.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

import UK.ac.seltavia.ics.followme.mission.MissionDef;

/**
 *  This class represents a mission definition in the tree.
 */
class MissionTreeNode extends VanillaTreeNode {
    private MissionDef mission;

    public MissionTreeNode (MissionDef mission) {
        super ("Mission - " + mission.getName());
        this.mission = mission;
    }
    
    public MissionDef getMission () { return mission; }

    public String toText () {
        return mission.getName() + "\n"
                + mission.getDescription() + "\n"
                + mission.getSource();
    }
}
