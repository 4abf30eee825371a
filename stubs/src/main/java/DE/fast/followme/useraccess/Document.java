// Replacement for the FollowMe user-access layer (DE.fast.followme.useraccess), written for FollowMe: a document delivered to a user's device.
// The older callers use a single MIME type and stream, the later ones a list of types; each form is given from the other.
package DE.fast.followme.useraccess;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public interface Document {
    default ExternalRepresentation getExternalRepresentation(MimeType mimeType) throws MimeTypeNotSupported {
        final Document d = this;
        return new ExternalRepresentation() {
            public InputStream getInputStream() { return d.getExternalRepresentation(); }
            public MimeType getMimeType() { return new MimeType(d.getMimeType()); }
        };
    }

    default MimeType[] getsupportedMimeTypes() {
        return new MimeType[] {new MimeType(getMimeType())};
    }

    default Document getReferredDocument(String url, Properties params) throws DocumentNotFound {
        throw new DocumentNotFound(url);
    }

    default String getMimeType() {
        return getsupportedMimeTypes()[0].toString();
    }

    default InputStream getExternalRepresentation() {
        try {
            return getExternalRepresentation(getsupportedMimeTypes()[0]).getInputStream();
        } catch (MimeTypeNotSupported | IOException e) {
            return null;
        }
    }
}
