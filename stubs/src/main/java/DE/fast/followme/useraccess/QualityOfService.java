// Replacement for the FollowMe user-access layer (DE.fast.followme.useraccess), written for FollowMe: the quality asked of a device connection (no settings here).
package DE.fast.followme.useraccess;

public interface QualityOfService {
}
