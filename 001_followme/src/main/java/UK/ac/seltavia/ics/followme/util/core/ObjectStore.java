package UK.ac.seltavia.ics.followme.util.core;

/**
 * ObjectStore.java
 * 
 * An interface providing generic means for storing and referencing objects
 * (stored objects would be held in an array)
 */

public interface ObjectStore 
{
	/**
	 * Keys given to remove, isPresent and get are matched through each stored element's
	 * objectEquals.
	 */
	public void insert(ObjectStorable e);
	public Object remove(Object k);
	public boolean isPresent(Object k);
	public Object[] list();
	public Object get(Object k);
}
