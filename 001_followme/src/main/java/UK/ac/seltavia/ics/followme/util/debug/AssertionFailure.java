package UK.ac.seltavia.ics.followme.util.debug;

/**
 * AssertionFailure.java
 *
 * Thrown when an assertion fails and debugging is enabled.
 */

public class AssertionFailure extends RuntimeException
{
	/**
	 * Constructs an AssertionFailure used when an assertion is broken
	 */
	public AssertionFailure()
	{
	}

	/**
	 * Constructs an AssertionFailure used when an assertion is broken
	 *
	 * @param s description of the assertion
	 */
	public AssertionFailure(String s)
	{
		// The description becomes the exception message. As a RuntimeException it needs no throws
		// clause at the caller.
		super(s);
	}
}
