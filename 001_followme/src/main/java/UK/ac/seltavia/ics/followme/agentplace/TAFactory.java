package UK.ac.seltavia.ics.followme.agentplace;

import UK.co.ansa.flexinet.core.naming.Tagged;

/** A factory interface for TAs.<p>
 *  @see UK.ac.seltavia.ics.followme.agentplace.PAFactory
 */ 

public interface TAFactory {

    /**
     * Takes no details, unlike PAFactory.create.
     */
    public Tagged create();
}
