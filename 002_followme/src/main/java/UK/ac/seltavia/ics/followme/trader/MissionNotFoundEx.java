/*
 * Trader exception for an unknown mission id; a reason of "7" gives the message "Mission 7 not
 * found".
 */
package UK.ac.seltavia.ics.followme.trader;

/** This exception is raised when a method is called
	with an unknown mission
	id. */
public class MissionNotFoundEx extends TraderException
	{
	public MissionNotFoundEx(String reason)
		{
		super("Mission " + reason + " not found");
		}
	}
