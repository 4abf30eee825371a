package UK.ac.seltavia.ics.followme.agentplace;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.cluster.Capsule;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.flexinet.core.naming.Tagged;
import UK.co.ansa.ispace.Directory;

/** The implementation of a TAFactory.
 *  create() currently returns null.
 *  @see UK.ac.seltavia.ics.followme.agentplace.PAFactoryImpl
 *  @see UK.ac.seltavia.ics.followme.agentplace.TAFactory
 */

public class TAFactoryImpl extends AgentFactory implements TAFactory {

    /**
     * The parent place is handed to AgentFactory, as in PAFactoryImpl.
     */
    public TAFactoryImpl(AgentPlace parent) {
	super(parent);
    }

    public Tagged create() {
	return null;
    }

    public String getNewId() {
	return getUniqueIdString();
    }

    public Iface create(PA pa, MissionDef missionDef, Directory ispace) {
	return create(pa, missionDef, ispace, getNewId());
    }

    /** Makes a TAImpl in a new cluster of this place; null when that fails. */
    public Iface create(PA pa, MissionDef missionDef, Directory ispace, String id) {
	Object[] params = new Object[] {thisPlace, pa, missionDef, ispace, id};
	try {
	    return ((Capsule) thisPlace).createCluster().createObject(
		Class.forName("UK.ac.seltavia.ics.followme.agent.TAImpl"), params).iface();
	} catch (Exception e) {
	    if (Debug.enabled) Debug.fatal(this, "TA creation threw: " + e);
	    return null;
	}
    }
}
