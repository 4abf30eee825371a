/*
 * Tree node labelled Mission that holds a mission definition; toText gives its name, description
 * and source on separate lines.
 */
package UK.ac.seltavia.ics.followme.agent;

import UK.ac.seltavia.ics.followme.mission.MissionDef;

class MissionTreeNode extends PATreeNode
{
	private MissionDef m;
	public MissionTreeNode(MissionDef m)
	{
		super("Mission");
		this.m = m;
	}
	public MissionDef getMission()
	{
		return m;
	}
	public String toText()
	{
		return(new String(m.getName() + "\n" + m.getDescription() + "\n" + m.getSource()));
	}
}
