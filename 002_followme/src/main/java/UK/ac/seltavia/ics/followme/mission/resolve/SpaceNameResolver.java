package UK.ac.seltavia.ics.followme.mission.resolve;

import UK.co.ansa.ispace.ISException;

/**
 * This interface defines a Name Resolver that has the 
 * ability to set a named Object into a space, create and 
 * delete directories in a space. 
 * 
 */
public interface SpaceNameResolver extends NameResolver{

   /**
    * Set a named object into the space.
    *
    * @param objectName The name of the object in the space.
    * @param object The object to store in the space.
    * 
    */
   public void set(String objectName, Object object) 
      throws ISException;

   /**
    * Create a named Directory in The current Space.
    *
    * @param name The name of the new Directory in the space.
    * 
    */
   public void createDirectory(String name) 
      throws ISException;

   /**
    * Delete a named directory from the space. 
    *
    * @param name The name of the Directory to delete from the current Space.
    * 
    */
   public void deleteDirectory(String name) 
      throws IllegalArgumentException, ISException;

}
