// Replacement for the FollowMe user-access layer (DE.fast.followme.useraccess), written for FollowMe: a user's device, to which an agent sends documents.
package DE.fast.followme.useraccess;

public interface Connection {
    void send(Document doc) throws DeviceError;

    void close();
}
