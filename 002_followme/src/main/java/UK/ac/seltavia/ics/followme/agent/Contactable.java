package UK.ac.seltavia.ics.followme.agent;

import DE.fast.followme.useraccess.Connection;
import DE.fast.followme.useraccess.DeviceError;

/**
 *  The <TT>Contactable</TT> interface allows other entities to pass
 *  connections to an agent.
 */
public interface Contactable {
    /**
     *  The method that entities will call to get the agent in
     *  touch with the user.
     */
    boolean contact(Connection connection)
            throws DeviceError;
}
