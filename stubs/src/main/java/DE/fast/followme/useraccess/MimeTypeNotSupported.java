// Replacement for the FollowMe user-access layer (DE.fast.followme.useraccess), written for FollowMe: a document has no form in the asked MIME type.
package DE.fast.followme.useraccess;

public class MimeTypeNotSupported extends Exception {
}
