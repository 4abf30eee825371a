/*
 * Base exception for the trader, which keeps its text in a description field and returns it from
 * toString.
 */
package UK.ac.seltavia.ics.followme.trader;

/** 
 * Superclass for all trader exceptions.  Essentially a wrapper round the 
 * Java Exception class with the accompanying helpful description message.
 * */
public class TraderException extends Exception
{
  /**
   * Generic stringified description
   */
  protected String description;

  /**
   * Standard constructor 
   * Called from derived class to note the <code>String description</code>
   * @param pDescription Stringified description of the problem
   */
  public TraderException( String pDescription )
  {
    // The implicit Exception() super call sets no message, so getMessage() returns null and the
    // text is reachable only through toString or description.
    description = pDescription;
  }

  /**
   * Return the stringified description of this Exception
   * @return Stringified description of this exception
   */
  public String toString()
  {
    return description;
  }
}
