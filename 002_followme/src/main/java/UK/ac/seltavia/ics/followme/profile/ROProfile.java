package UK.ac.seltavia.ics.followme.profile;

/** Read-only interface to a profile. */

public interface ROProfile {

  /** Returns P.ID. */

  public ID get_id();

  /** Returns P.ADR[i].
  @throws IndexOutOfBoundsException if the index is out of range */

  public Adr get_adr(int i);

  /** Returns the length of P.ADR. */

  public int length_adr();

  /** Returns P.TEL[i].
  @throws IndexOutOfBoundsException if the index is out of range */

  public Tel get_tel(int i);

  /** Returns the length of P.TEL. */

  public int length_tel();

  /** Returns P.EMAIL[i].
  @throws IndexOutOfBoundsException if the index is out of range */

  public Email get_email(int i);

  /** Returns the length of P.EMAIL. */

  public int length_email();

  /** Returns P.ORG[i].
  @throws IndexOutOfBoundsException if the index is out of range */

  public Org get_org(int i);

  /** Returns the length of P.ORG. */

  public int length_org();

  /** Returns P.KEY[i].
  @throws IndexOutOfBoundsException if the index is out of range */

  public Key get_key(int i);

  /** Returns the length of P.KEY. */

  public int length_key();

  /** Returns the revision, or null if not defined. */

  public String get_revision();

  /** Returns the object version, or null if not defined. */

  public String get_version();

  /** Returns the language, or null if not defined. */

  public String get_language();

  /** Returns P.UID, or null if not defined. */

  public String get_uid();

  /** Returns P.URL, or null if not defined. */

  public String get_url();

  /** Returns P.CATEGORY, or null if not defined. */

  public String get_categories();

  /** Returns the Description CLASS, either PUBLIC or PRIVATE. */

  public String get_class();

  /** Returns the Description PRODID, or null if not defined. */

  public String get_prodID();

}
