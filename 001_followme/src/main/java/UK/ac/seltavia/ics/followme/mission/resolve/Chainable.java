package UK.ac.seltavia.ics.followme.mission.resolve;

/**
 * Describes a chainable <code>NameResolver</code>; see the
 * <code>ObjectHandler</code> implementation.
 */
public interface Chainable
{
   /**
    * Adds the next resolver to the chain.  If a resolver already exists, it is
    * overwritten.
    * @param nextResolver  The resolver to add, or <code>null</code> to mark
    *                      the chain end.
    */
   public void add(Object nextResolver);


   /**
    * Returns the next resolver in the chain, or <code>null</code> if at the
    * chain end.
    * @return  The next resolver, or <code>null</code>.
    */
   public Object next();
}
