/*
 * Ties a profile to a name in an Information Space directory. The two-argument constructor loads
 * the stored XML if present, and commit writes the current state back. load and stop both end in a
 * commit, so the store follows each reload and each stop.
 */
package UK.ac.seltavia.ics.followme.profile;

import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.ispace.ISException;

public class StorableProfileImpl extends ProfileImpl implements StorableProfile {

  /** The ISpace directory containing this StorableProfileImpl. */

  public Directory directory;

  /** The ISpace name connected with this StorableProfileImpl. */

  public String name;

  /**
   * Leaves directory and name null, so commit cannot succeed until both are assigned.
   */
  public StorableProfileImpl () {}

  /* Constructs a StorableProfileImpl by ``connecting'' to a profile stored
   * in an Information Space.
   * @param d the directory in which the profile is located (must not be null)
   * @param n the profile's Information Space name (must not be null)
   * @throws IllegalArgumentException if either argument is null or the
   *         profile cannot be read from the Information Space */

  public StorableProfileImpl (Directory d, String n) throws ParseException {
    // Starts from the minimal profile with one empty ID, which stays in place when nothing is
    // stored under the name yet.
    super();

    if (Debug.enabled) {
      Debug.trace(this, "Instantiating StorableProfileImpl");
    }

    /* sanity checks on arguments */

    if (d == null) throw new IllegalArgumentException("Null directory for profile");
    if (n == null) throw new IllegalArgumentException("Null name for profile");

    /* initialise key variables */

    this.directory = d;
    this.name = n;

    /* read object from Information Space and parse to values */

    try {
      // The looked-up value is cast to String and parsed, and init runs only after a successful
      // parse so the iterators match the loaded tree.
      document = DOMUtil.load((String) directory.lookupCopy(name));
      init();

    } catch (IllegalArgumentException e) {
      /* object does not yet exist in Information Space */
      if (Debug.enabled) {
        // Absence in the store arrives as IllegalArgumentException and is not treated as an error;
        // the empty profile remains.
        Debug.trace(this, "Profile does not exist in ISpace.");
      }

    } catch (ISException e) {
      /* error reading profile in ISpace */
      throw new IllegalArgumentException("Cannot load profile XML from ISpace: "+ e);

    } catch (ParseException e) {
      /* the stored profile is malformed; the caller gets the declared error */
      throw e;

    } catch (Exception e) {
      /* should never happen; report the error */
      if (Debug.enabled) {
        // Any other unexpected exception ends here without propagating, and the profile keeps
        // the document from super() unless a parse had already replaced it.
        Debug.fatal(this, "Code error: Unexpected exception: "+e);
      }
    }
  }

  /** Commits the current instance to the Information Space.
      @see java.lang.Object#toString */

  public void commit () {
    // Writes cached fields into the DOM; toString below resolves to ProfileImpl.toString, which
    // does the same before serialising.
    setProperties();

    /* serialise the object as an XML string for storage */

    String xmlString = toString();

    /* attempt to store this string in the Information Space */

    try {
      directory.copyInto(name, xmlString);

    } catch (ISException e) {
      /* abort because of unexpected error storing profile */
      throw new IllegalArgumentException("Cannot store profile XML into ISpace");
    }
  }

  /** Sets the contents of this StorableProfileImpl.
      @see ProfileImpl#load
      @see StorableProfileImpl#commit */

  public void load (String xml) throws ParseException {
    try {
      super.load(xml);

    } finally {
      // Runs even when parsing fails, storing the minimal document ProfileImpl.load installed; if
      // commit itself throws, that exception replaces the ParseException.
      commit();
    }
   }

  /** Returns the Information Space name connected with this StorableProfileImpl. */

  public String getISName () { return name; }

  /** Returns the Information Space containing this StorableProfileImpl. */

  public Directory getISDirectory () { return directory; }

  public void stop () {
    commit();
  }

}
