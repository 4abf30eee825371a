package UK.ac.seltavia.ics.followme.mission.resolve;

/**
 * Maps a name to an object; an unknown name is reported by throwing IllegalAccessException.
 */
public interface NameResolver
{
   /**
    * Gets the <code>Object</code> mapped to the supplied name.
    * @param name          The name to resolve.
    * @return              The object mapped to the name.
    * @throws IllegalAccessException
    *      When the name cannot be resolved.
    */
   public Object get(String name)
      throws IllegalAccessException;
}
