package UK.ac.seltavia.ics.followme.mission.resolve;

import UK.co.ansa.ispace.ISException;

/**
 * This interface defines a "Name Resolver" type.
 *
 */
public interface NameResolver{

   /**
    * Mission Processor invokes this method when it encounters
    * a name.
    * NameResolver implementors are expected to return an Object
    * when their implementing class can resolve the passed name.
    *
    * @param objectName the name to resolve.
    * @return the object the name resolves to.
    */
   public Object get(String objectName) 
      throws IllegalAccessException, ISException;

}
