package UK.ac.seltavia.ics.followme.trader;

import java.util.Random;

/**
 * Resolves the policies for the import operation.
 * 
 */
final class PolicyManager
{
	private OfferInfo[] offers;
	private Policy[] policies;

	/**
	 * Create and initialise a PolicyManager instance.
	 * 
	 * @param offers An array of offers from which to select.
	 * @param policies An array of policies specifying how many of the offers to return
	 * 									If null RESOLVE_ALL policy is used.
	 */
	public PolicyManager(OfferInfo[] offers, Policy[] policies)
	{
		this.offers = offers;
		this.policies = policies;
	}


	public OfferInfo[] evaluate()
	{
		if(policies == null){
			return offers;
		}
		// Only the first policy is consulted. An empty array throws
		// ArrayIndexOutOfBoundsException.
		switch(policies[0].getPolicy()){

			case Policy.RESOLVE_ALL: 
				return offers;

			case Policy.RESOLVE_RANDOM: 
				// With zero or one offers there is nothing to choose, so the input is returned as
				// is.
				if(offers.length <= 1){
					return offers;
				} 
						
				Random random = new Random(System.currentTimeMillis());
				OfferInfo[] off = new OfferInfo[1];
				double fraction = random.nextDouble();

				// nextDouble is in [0,1), so the index stays in range; e.g. 0.75 * 4 offers gives
				// index 3.
				off[0] = offers[(int) (fraction * offers.length)];
				return off;

				// An unrecognised id, such as 0, yields null, not an array.
				default: return null;
		}
	}
}
