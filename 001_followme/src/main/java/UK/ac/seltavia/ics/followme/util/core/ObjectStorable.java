package UK.ac.seltavia.ics.followme.util.core;

/**
 * ObjectStorable and ObjectStore provide a way of storing objects in an array
 * in a simple manner. Any class stored in an ObjectStoreImpl must implement
 * ObjectStorable, and define what objectEquals means for that class.
 *
 */

public interface ObjectStorable 
{
	/**
	 * The store calls this on a stored element with a lookup key, so o may be a key and not
	 * another element.
	 */
	public boolean objectEquals(Object o);
}
