package UK.ac.seltavia.ics.followme.agentplace;

import UK.co.ansa.flexinet.core.naming.Tagged;

/** A factory interface for PAs.<p>
 *  Creates personal agents. The create() method is passed a PADetails object which will allow the
 *  personal agent to function.
 */

public interface PAFactory {

    /**
     * Returns a reference to the new personal agent. PAFactoryImpl returns null when creation
     * fails.
     */
    public Tagged create(PADetails aPADetails);
}
