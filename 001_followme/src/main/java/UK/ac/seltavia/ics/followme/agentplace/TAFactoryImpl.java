package UK.ac.seltavia.ics.followme.agentplace;

import UK.co.ansa.flexinet.core.naming.Tagged;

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
}
