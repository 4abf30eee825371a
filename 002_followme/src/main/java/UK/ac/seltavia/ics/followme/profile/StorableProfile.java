/*
 * Extends Profile with storage in an Information Space: a profile tied to a directory and name,
 * which commit writes back there.
 */
package UK.ac.seltavia.ics.followme.profile;

import UK.co.ansa.ispace.Directory;

public interface StorableProfile extends Profile {

  /** Commits this StorableProfile to ISpace. */

  public void commit ();

  /** Returns the Information Space name connected with this StorableProfile. */

  public String getISName ();

  /** Returns the Information Space containing this StorableProfile. */

  public Directory getISDirectory ();
}
