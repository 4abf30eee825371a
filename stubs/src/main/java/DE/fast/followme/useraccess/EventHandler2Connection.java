// Replacement for the FollowMe user-access layer (DE.fast.followme.useraccess), written for FollowMe: a device connection that also reports the user's requests back to a handler.
package DE.fast.followme.useraccess;

public interface EventHandler2Connection extends Connection {
    void send(Document doc, Connection2EventHandler handler, QualityOfService qos) throws DeviceError;
}
