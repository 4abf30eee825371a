// Replacement for the FollowMe user-access layer (DE.fast.followme.useraccess), written for FollowMe: a MIME type name.
package DE.fast.followme.useraccess;

import java.io.Serializable;

public class MimeType implements Serializable {
    public static final MimeType htmlMimeType = new MimeType("text/html");
    public static final MimeType xmlMimeType = new MimeType("text/xml");

    private final String name;

    public MimeType(String name) {
        this.name = name;
    }

    public boolean equals(Object o) {
        return o instanceof MimeType && ((MimeType) o).name.equals(name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
