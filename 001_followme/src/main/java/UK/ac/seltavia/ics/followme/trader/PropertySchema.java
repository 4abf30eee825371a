package UK.ac.seltavia.ics.followme.trader;

/**
 * Looks up the schema for a property
 *
 *
 */
public interface PropertySchema
{
	
	/**
	 * Does the property exists?
	 * @param property The name of the property.
	 */
	boolean exists(String property);
	/**
	 * Determine the type of a property
	 * @param property The name of the property.
	 */
	ValueType getPropertyType(String property);
}
