package UK.ac.seltavia.ics.followme.trader;

/**
 * A specification of how many offers should be resolved. The following methods 
 * can be used to resolve offers: RESOLVE_RANDOM : Select one offer at random.
 * RESOLVE_ALL : No policy. This is the default policy for all importers. 
 * 
 */
public class Policy implements java.io.Serializable
{
	/**
	 * The no-arg constructor leaves this at 0, which matches neither RESOLVE_ALL nor
	 * RESOLVE_RANDOM.
	 */
	public int policy;
	
	/**
	 * Resolve all offers
	 */
	public static final int RESOLVE_ALL = 1;
	
	/**
	 * Select one offer at random
	 */
	public static final int RESOLVE_RANDOM = 2;
	
	/** Create a policy. */
	public Policy() 
	{
	}
	 
	/**
	 * Create a policy with the supplied value. 
	 * 
	 * @param policy The policy represented by integers. 
	 * 
	 * @exception BadPolicyEx Thrown if an not supported policy was supplied.
	 */
	public Policy(int policy)
		throws BadPolicyEx
	{
	  // Only the two known constants are accepted. Any other value throws BadPolicyEx and leaves
	  // no instance.
	  switch(policy){
		case Policy.RESOLVE_RANDOM:
		case Policy.RESOLVE_ALL:
			this.policy = policy;
			break;
		default :
			throw new BadPolicyEx(policy);
		}
	}
	
	public int getPolicy()
	{
		return policy;
	}
}
