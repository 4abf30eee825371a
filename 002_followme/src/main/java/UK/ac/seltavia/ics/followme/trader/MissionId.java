/*
 * Wraps an integer mission number so it can be handed to clients, printed as its decimal value and
 * compared with another id by number alone.
 */
package UK.ac.seltavia.ics.followme.trader;

/** Used to uniquely identify a mission to an external
	client. */
public class MissionId
	{
	/** The actual id number. */
	public int missionId;
	
	/** Constructs a mission id from a numeric value.
		\param id The value for the mission id. */
	public MissionId(int id)
		{
		missionId = id;
		}
	
	public MissionId()
		{
		}
	
	public String toString()
		{
		return (new Integer(missionId)).toString();
		}
	
	/**
	 * The hash is the number itself, which matches how equals compares two ids.
	 */
	public int hashCode()
		{
		return missionId;
		}
	
	public boolean equals(Object other)
		{
		if(other instanceof MissionId && missionId == ((MissionId)other).missionId)
			{
			return true;
			}
		else
			{
			return false;
			}
		}
	}
