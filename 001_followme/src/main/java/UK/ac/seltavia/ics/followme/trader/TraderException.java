package UK.ac.seltavia.ics.followme.trader;

/**
 * Exception thrown by traders for their own specific reasons.
 * 
 */
public class TraderException
	extends Throwable
{
	protected String description;
	
	/**
	 * Create the exception with a message associated.
	 */
	
	public TraderException(String description)
	{
		this.description = description;	
	}
	 
  /**
   * returns a string representation of the trader exception raised. 
   */
  	
  public String toString()
	{
		// Returns only the description, without the class name. getMessage stays null because no
		// message is passed to Throwable.
		return description;
	}
}
