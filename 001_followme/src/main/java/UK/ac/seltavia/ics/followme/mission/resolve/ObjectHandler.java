package UK.ac.seltavia.ics.followme.mission.resolve;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.util.debug.Debug;

import java.util.Hashtable;

/**
 * Resolves names in a fixed order: "pa", then "myspace", then the local table, then the next
 * resolver. The chain ends where nextResolver is null.
 */
public class ObjectHandler implements NameResolver, Chainable
{
   //
   // Members
   //
   protected PA pa;
   protected Hashtable nameLookup;
   /**
    * Null marks the chain end. It is set only through add, which rejects anything that is not a
    * NameResolver.
    */
   protected NameResolver nextResolver;
   
   //
   // Constants
   //
   
   /** Identifies the PA within the namespace. */
   protected static final String PA_IDENTIFIER = "pa";
   
   /** Identifies the current place within the namespace. */
   protected static final String PLACE_IDENTIFIER = "place";
   
   /** Identifies the current GLOBAL Information Space (myspace) within the
     * namespace. */
   protected static final String IS_IDENTIFIER = "myspace";
         
         
   //
   // Constructors
   //
   /**
    * Constructs a new <code>ObjectHandler</code>.
    * @param pa            The agent in which the handler lives.
    * @param nameLookup    The lookup table to search when 'get'ing based on
    *                      key.   
    */
   public ObjectHandler(PA pa, Hashtable nameLookup)
   {
      if (Debug.enabled)
         Debug.trace(this, "Instantiating ObjectHandler.");
      
      // The table is required because get queries it on every call. pa is not checked, so a null
      // pa makes "pa" resolve to null.
      if (nameLookup == null)         
         throw new IllegalArgumentException("Null constructor argument (nameLookup) for ObjectHandler.");
      
      this.pa = pa;                     
      this.nameLookup = nameLookup; 
      this.nextResolver = null;
   }
         
         
   /**
    * Resolves the supplied name to the PA, the local name table or, failing
    * those, the next resolver in the chain.
    * @param name          The name to resolve.
    * @return              The object mapped to the name.
    * @throws IllegalAccessException
    *      When the name is unknown and there is no next resolver.
    */
   public Object get(String name)
      throws IllegalAccessException
   {     
      // name must be non-null, or this call throws NullPointerException. Reserved names are tested
      // before the table, so a table entry keyed "pa" or "myspace" is never returned.
      if(name.equals(PA_IDENTIFIER))
      {
         if (Debug.enabled)
            Debug.trace(this, "ObjectHandler.get(" + name + ") resolves to PA.");

         return pa;
      }
      
      // The GLOBAL Information Space resolves to null here
      else if( name.equals(IS_IDENTIFIER) )
      {
         if (Debug.enabled)
            Debug.trace(this, "ObjectHandler.get(" + name + ") resolves to GLOBAL Information Space.");
               
         return null;
      }
      
      // Lookup Java object in name table
      else if( nameLookup.containsKey(name) )
      {
         if (Debug.enabled)
            Debug.trace(this, "ObjectHandler.get(" + name + ") resolves to LOCAL object.");
            
         return nameLookup.get(name);
      }

      // Unknown
      else
      {
         // if next in chain then pass request along
         if( nextResolver != null )
         {
            // Any IllegalAccessException from further down the chain reaches the caller unchanged.
            return nextResolver.get(name);
         }

         // otherwise not found
         else
         {
            throw new IllegalAccessException("ObjectHandler.get(" + name + ") - unknown name");               
         }
      }
   }
   

   //
   // From Chainable
   //
   
   /**
    * @see UK.ac.seltavia.ics.followme.mission.resolve.Chainable#add(Object)
    */
   public void add(Object resolver)
   {
      // Null is accepted and ends the chain. A non-resolver throws and leaves the current link as
      // it was.
      if( resolver != null && !(resolver instanceof NameResolver) )
         throw new IllegalArgumentException("Illegal argument for ObjectHandler.add");
      else
         this.nextResolver = (NameResolver)resolver;
   }

   
   /**
    * @see UK.ac.seltavia.ics.followme.mission.resolve.Chainable#next()
    */
   public Object next()
   {
      // Returned as Object to match Chainable. add guarantees it is a NameResolver or null.
      return nextResolver;
   }

}
