package UK.ac.seltavia.ics.followme.util.core;

/**
 * ObjectStore implements an array for holding ObjectStorables and uses some
 * very simple code, allowing for simple objects to be stored an manipulated.
 *
 */



public class ObjectStoreImpl implements ObjectStore 
{
	/**
	 * This is null whenever the store is empty, and the array is never left with zero length.
	 */
	ObjectStorable[] list = null;
	
/**
 * insert
 * Inserts a given ObjectStorable element into an array
 * @param e ObjectStorable element to insert
 */
	
	public synchronized void insert(ObjectStorable e)
	{
		// Each insert copies into an array one slot longer, so n inserts cost O(n²) copies.
		// Duplicates are kept.
		if (list == null)
		{
			list = new ObjectStorable[1];
			list[0] = e;
		}
		else 
		{
			int count = 0;
			ObjectStorable list2[] = new ObjectStorable[(list.length + 1)];
			for (count = 0; count < list.length; count++)
				list2[count] = list[count];
			list2[count] = e;
			list = list2;
		}
	}
/**
 * remove
 * Removes a given ObjectStorable element from an array
 * @param k element to remove
 * @return removed element
 */
	public synchronized Object remove(Object k)
	{	
		int count = 0;
		int index = 0;
		ObjectStorable list2[];
		Object e = null;
		if (list != null)
		{
			// If the single element does not match, the list is kept and null is returned.
			if (list.length == 1)
			{
				if (list[0].objectEquals(k))
				{
					e = list[0];
					list = null;
				}
			}
			else
			{
				//nothing to remove, keep the array as it is
				if (!isPresent(k))
					return null;
				// The new array is one shorter, so it is built only after isPresent has confirmed
				// a match. Without a match, every element would need a slot.
				list2 = new ObjectStorable[(list.length - 1)];
				for (count = 0; count < list.length; count++, index++)
				{
					if (!list[count].objectEquals(k))
						list2[index] = list[count];
					else
					{	
						e = list[count];
						// This cancels the loop's increment so the next kept element fills the
						// freed slot. For example, removing b from [a,b,c] gives [a,c].
						index--;
					}
				}
				list = list2;
			}
		}
		return (e);
	}
/**
 * isPresent
 * Checks for presence of element within ObjectStorable array
 * @param k Element to lookup
 * @return Result from lookup
 */
	public synchronized boolean isPresent(Object k)
	{
		if (list == null) return false;
		
		boolean found = false;
		int count = 0;
		
		while ((!found) && (count < list.length))
		{
			if (list[count].objectEquals(k))
				found = true;
			count ++;
		}
		return (found);
	}
/**
 * list
 * Lists contents of array
 * @return Array of contents
 */
	public Object[] list()
	{
		// Returns the internal array itself, or null when the store is empty.
		return list;
	}
/**
 * get
 * Looks up element within array & returns associated object
 * @param k Key to lookup in array.
 * @return Associated object
 */
	public synchronized Object get(Object k)
	{
		if (list == null) return (null);

		int count = 0;
		
		while (count < list.length)
		{
			// Only the first match in insertion order is returned.
			if (list[count].objectEquals(k))
				return (list[count]);
			count++;
		}
		return (null);
	}
}
