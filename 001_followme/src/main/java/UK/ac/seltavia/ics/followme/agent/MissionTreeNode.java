package UK.ac.seltavia.ics.followme.agent;

import UK.ac.seltavia.ics.followme.mission.Mission;

class MissionTreeNode extends PATreeNode
{
	private Mission m;
	public MissionTreeNode(Mission m)
	{
		super("Mission");
		this.m = m;
	}
	public Mission getMission()
	{
		return m;
	}
	public String toText()
	{
		// The text has three lines: name, description, then source.
		return(new String(m.getName() + "\n" + m.getDescription() + "\n" + m.getSource()));
	}
}
