package UK.ac.seltavia.ics.followme.trader;

/**
 * Interface used to evaluate constraints. Allows a property source to be passed
 * to a constraint which can then have another eye at the properties.
 * 
 */
public interface PropertySource
{
	/**
	 * Does the property exist?
	 * 
	 * @param property The name of the property.
	 */
	boolean exists(String property);

	/**
	 * Lookup the value of a property.
	 * 
	 * @param property The name of the property to return the value for.
	 * 
	 * @return The property supplied. Null if it doesn't exist.
	 */
	Value getValue(String property);
	
	
	/**
	 * Lookup the value for a property which is of type Sequence.
	 * 
	 * @param property The name of the property.
	 * 
	 * @return The sequence specified, null if it doesn't exist or is not a sequence
	 */
	Value[] getSequenceValues(String property);
	
}
