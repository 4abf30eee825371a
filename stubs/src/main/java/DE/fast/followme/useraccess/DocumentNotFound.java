// Replacement for the FollowMe user-access layer (DE.fast.followme.useraccess), written for FollowMe: a referred document cannot be made.
package DE.fast.followme.useraccess;

public class DocumentNotFound extends Exception {
    public DocumentNotFound(String s) {
        super(s);
    }
}
