/*
 * A tree node wrapping a mission, labelled "Mission - " plus its name, which also records the full
 * name of the context the mission belongs to.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import UK.ac.seltavia.ics.followme.mission.MissionDef;

/**
 * A node in the PAViewer context tree that can be used to display
 * and manage a MissionDef.
 */
class MissionTreeNode extends PATreeNode {
    private MissionDef mission;
    private String contextFullName;
		
    public MissionTreeNode(MissionDef mission, String contextFullName) {
	super("Mission - " + mission.getName());
	this.mission = mission;
	this.contextFullName = contextFullName;
    }

    public MissionDef getMission() {
	return mission;
    }
    
    public String getContextName() {
	return contextFullName;
    }
    
    /**
     * Name, description and source, one per line.
     */
    public String toText() {
	return mission.getName() + "\n" +
            mission.getDescription() + "\n" +
            mission.getSource();
    }
}
