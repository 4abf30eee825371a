// Replacement for the FollowMe user-access layer (DE.fast.followme.useraccess), written for FollowMe: a document's contents in one MIME type.
package DE.fast.followme.useraccess;

import java.io.IOException;
import java.io.InputStream;

public interface ExternalRepresentation {
    InputStream getInputStream() throws IOException;

    MimeType getMimeType();
}
