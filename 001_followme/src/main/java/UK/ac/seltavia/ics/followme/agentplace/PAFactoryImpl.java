/*
 * Builds a new PA agent inside a fresh cluster of the hosting place. create(PADetails) gathers
 * three constructor arguments: a Tagged reference to the place, typed as AgentPlace, then the
 * details, then a unique id string. It makes a cluster and asks it to instantiate PAImpl with
 * them. The name-only create wraps the name in details with a single-space password and returns
 * the resulting Iface, or null.
 */
package UK.ac.seltavia.ics.followme.agentplace;

import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.cluster.Capsule;
import UK.co.ansa.flexinet.cluster.Cluster;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.flexinet.core.naming.Tagged;

/** The implementation of a PAFactory.
 *  Responsible for the setting up of the new cluster
 *  in which the agent will run. The agent is passed a
 *  unique id string along with its details.
 *  @see UK.ac.seltavia.ics.followme.agentplace.PAFactory
 *  @see UK.ac.seltavia.ics.followme.agent.PAImpl
 */

public class PAFactoryImpl extends AgentFactory implements PAFactory {

    /**
     * Holds the AgentPlace Class after the first lookup in create, so later calls reuse it; it is
     * null until then.
     */
    static Class agentPlaceClass;

    public PAFactoryImpl(AgentPlace parent) {
	super(parent);
    }

    public Iface create(String paName) {
	Tagged t = create(new PADetails(paName, " "));
	return (t == null) ? null : t.iface();
    }

    public Tagged create(PADetails aPADetails) {
	Object[] constructorParams = new Object[3];

	constructorParams[0] = new Tagged(thisPlace,(agentPlaceClass != null) ? agentPlaceClass : 
					  (agentPlaceClass = classForName("UK.ac.seltavia.ics.followme.agentplace.AgentPlace")));
        constructorParams[1] = aPADetails;
	constructorParams[2] = getUniqueIdString();

	Cluster cluster = null;
	Tagged t = null;

	try {
	    cluster = ((Capsule) thisPlace).createCluster();
	    if (Debug.enabled) Debug.trace(this,"created new cluster");
	} catch (Exception e) {
	    if (Debug.enabled) Debug.fatal(this,"createCluster threw: "+e);
	}

	// If createCluster threw, cluster is still null here, so the resulting exception is caught
	// below and t stays null.
	try {
	    t = cluster.createObject(Class.forName("UK.ac.seltavia.ics.followme.agent.PAImpl"),constructorParams);
	    if (Debug.enabled) Debug.trace(this,"created new Tagged: "+t.toString());
	} catch (Exception e) {
	    if (Debug.enabled) Debug.fatal(this,"createObject threw: "+e);
	}

	if (t == null) {
	    if (Debug.enabled) Debug.fatal(this,"failed to create object");
	    return null;
	} else return t;
    }

    static Class classForName(String className) {
        try
            { return Class.forName(className) ; }
        catch (ClassNotFoundException e)
            { throw new NoClassDefFoundError(e.getMessage()) ; }
    }
}
