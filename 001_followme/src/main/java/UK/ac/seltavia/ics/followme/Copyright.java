package UK.ac.seltavia.ics.followme;

/**
 * Technical Infrastructure Project - Copyright.java
 * <p>
 * contains a public constant of the string defining ownership of the software etc.
 * </p>
 */


// made final so it cannot be subclassed
public final class Copyright
{

	/**
	 * Constant the copyright text
	 */
	public static final String TEXT = "Copyright (c) 1998 University of the West of England, Bristol.";

	// private constructor - we never need to instantiate this class


	private Copyright()
	{

	}


	/**
	 * display the copyright message
	 */
	public void display()
	{
		// print adds no line break after the text.
		System.out.print(TEXT);
	}
}
