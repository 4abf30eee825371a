// Replacement for the FollowMe user-access layer (DE.fast.followme.useraccess), written for FollowMe: takes the requests (form submissions) a user makes on a device.
package DE.fast.followme.useraccess;

import java.util.Properties;

public interface Connection2EventHandler {
    void request(String action, Properties params) throws DeviceError;
}
