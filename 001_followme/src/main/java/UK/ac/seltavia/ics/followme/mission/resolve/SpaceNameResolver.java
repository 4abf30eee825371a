package UK.ac.seltavia.ics.followme.mission.resolve;

import UK.co.ansa.ispace.ISException;

/**
 * Adds writes to name resolution. set stores into the name table. createDirectory and
 * deleteDirectory change the current directory and the name table together, so the two stay in
 * step.
 */
public interface SpaceNameResolver
   extends NameResolver
{
   // 
   // Methods
   //   
   
   /**
    * Stores an <code>Object</code> to the name table using <code>key</code>
    * as the retrieval key.  
    * @param key           The key to store <code>Object</code> with.
    * @param newObject     The object to store.
    */
   public void set(String key, Object newObject);   

   /**
    * Creates a <code>DataDirectory</code> within the current directory and
    * attempts to add it to the name table using the reference as the key.
    * @param nref          The name reference.
    */
   public void createDirectory(String nref)
      throws ISException;
   
   /**
    * Removes the reference from the current directory and name table.
    * @param mref          The reference that the directory is mapped to.
    * @throws IllegalArgumentException
    *      In the case that <code>mref</code> is not in the name table.
    * @throws ISException
    *      In the case DirEntry lookup error ocurrs.
    */
   public void deleteDirectory(String mref)
      throws IllegalArgumentException, ISException;
}
