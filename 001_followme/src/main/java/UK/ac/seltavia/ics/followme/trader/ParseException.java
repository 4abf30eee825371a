package UK.ac.seltavia.ics.followme.trader;

/**
 * Something went wrong with the parsing.
 * 
 */
public class ParseException
	extends Exception
{
	/** Construct a parse exception. */
	public ParseException()
	{
	}

	/**
	 * Construct a parse exception with additionl information.
	 * 
	 * @param message Why the exception is thrown.
	 */
	public ParseException(String message)
	{
		// The message becomes the standard Throwable message, returned by getMessage.
		super(message);
	}
}
