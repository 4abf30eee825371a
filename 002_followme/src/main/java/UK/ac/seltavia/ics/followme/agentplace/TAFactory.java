/*
 * Creates a TA for a given PA, mission definition and directory, optionally under an id the caller
 * supplies; getNewId returns a fresh id.
 */
package UK.ac.seltavia.ics.followme.agentplace;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.ispace.Directory;

public interface TAFactory {
	public String getNewId();
	public Iface create(PA pa,
			MissionDef missionDef, Directory ispace);
	public Iface create(PA pa,
			MissionDef missionDef, Directory ispace,
			String id);
}
