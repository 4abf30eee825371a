// Replacement for the FollowMe user-access layer (DE.fast.followme.useraccess), written for FollowMe: a device could not take or show a document.
package DE.fast.followme.useraccess;

public class DeviceError extends Exception {
    public DeviceError(String s) {
        super(s);
    }
}
