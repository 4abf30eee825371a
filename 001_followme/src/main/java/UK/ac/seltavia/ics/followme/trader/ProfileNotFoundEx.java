/*
 * Trader exception whose message includes the name of the profile passed in.
 */
package UK.ac.seltavia.ics.followme.trader;

public class ProfileNotFoundEx extends TraderException
{
	public ProfileNotFoundEx(String name)
	{
		super("Could find profile "+name);
	}
}
