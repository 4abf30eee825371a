/*
 * Resolves the top-level names of a mission presentation to live objects. get compares the name
 * against a fixed set of identifiers first. Depending on the name, it answers from the PA, from
 * the TA's host place, from the trader service or from one of two SpaceHandler wrappers. Only
 * after all of these fail does it consult the nameLookup table, so a table entry can never
 * override a fixed identifier. set, createDirectory and deleteDirectory all act on the local space
 * handler built at construction, while the global space handler is built on first request and then
 * reused.
 */
package UK.ac.seltavia.ics.followme.mission.resolve;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.agent.TA;
import UK.ac.seltavia.ics.followme.agent.TAImpl;
import UK.ac.seltavia.ics.followme.trader.TraderAdmin;
import UK.ac.seltavia.ics.followme.util.FMHashtable;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.basecomms.FNetTest;
import UK.co.ansa.flexinet.services.trivtrader.FNetTrader;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.ispace.ISException;

/** 
 * This class implements the OBJECTS level names within a
 * mission presentation.
 * <p> 
 * This level includes names such as <i>place</i>, <i>pa</i> and
 * <i>myspace</i>, plus any names held in the name lookup table.
 */
public class ObjectHandler implements SpaceNameResolver{

   /**
    * Source of the profile, diary and global space, and returned as is for "pa".
    */
   public PA pa; 
   /**
    * Held as the concrete TAImpl because get needs its host place; it stays null when the
    * constructor is given a TA of another type.
    */
   public TAImpl ta; 
   /**
    * Extra names, consulted only after every fixed identifier has failed to match.
    */
   public FMHashtable nameLookup;
   /**
    * Wraps the Directory passed to the constructor and is the target of set, createDirectory and
    * deleteDirectory.
    */
   public SpaceHandler localISHandler;
   /**
    * Created on the first "ispace" lookup and cached, so later lookups return the same handler.
    */
   public SpaceHandler globalISHandler=null;

   // name space identifiers
   protected static final String PA_IDENTIFIER = "pa";
   protected static final String PLACE_IDENTIFIER = "place";
   protected static final String GLOBAL_IS_IDENTIFIER = "ispace";
   protected static final String LOCAL_IS_IDENTIFIER = "myspace";
   protected static final String TRADER_IDENTIFIER = "trader";  
   protected static final String PROFILE_IDENTIFIER = "profile";  
   protected static final String DIARY_IDENTIFIER = "diary";  
   protected static final String TA_IDENTIFIER = "ta"; 
   protected static final String TRADMIN_IDENTIFIER = "traderadmin";  

   /** 
    *  Constructor for general use.
    */
   public ObjectHandler(PA pa, TA ta, Directory space, 
         FMHashtable nameLookup){
      if(Debug.enabled){ 
         Debug.trace(this, 
               "Instantiating ObjectHandler.");
      } 
      // nameLookup is the only argument checked here, since get dereferences it for every name
      // that matches no identifier; a null space still fails, because the SpaceHandler constructor
      // throws IllegalArgumentException for it.
      if(nameLookup==null){ 
         throw new IllegalArgumentException( 
               "Null constructor argument (nameLookup) for "+
               "ObjectHandler.");
      } 
      this.pa = pa; 
      // Test ta for type
      // if not of TAImpl type we report a fatal error
      if (ta instanceof TAImpl)
      {
        this.ta = (TAImpl) ta;
      }
      else
      {
	      // A TA that is not a TAImpl only produces a debug report, not an exception, so
	      // construction completes with ta left null.
	      if(Debug.enabled) {
		      Debug.fatal(this, "ERROR - ObjectHandler: ta is not of type TAImpl");
	      }
      }
      this.nameLookup = nameLookup;
      localISHandler 
         = new SpaceHandler(space);
   }

   /**
    *  no argument constructor.
    */
   public ObjectHandler(){}

   /**
    * Look up the named object.
    * 
    * @param name the name of the object you want to access.
    * @return the named object as an Object type. 
    * @throws IllegalAccessException if the object cannot be found.
    * @throws ISException if something goes wrong.
    */
   public Object get(String name) 
         throws IllegalAccessException, ISException{

      // Identifiers are matched exactly and case-sensitively in this order; for example "PA"
      // matches none of them and goes on to the lookup table.
      if(name.equals(PA_IDENTIFIER)){
         if(Debug.enabled){
            Debug.trace(this, 
               "ObjectHandler.get("+
               name+
               ") resolves to PA."); 
         } 
         return pa;
      } else if(name.equals(TRADER_IDENTIFIER)){
         if(Debug.enabled){
            Debug.trace(this, 
                  "ObjectHandler.get("+
                  name+
                  ") resolves to TRADER."); 
         } 
         // The host place is fetched on every call, so the trader returned reflects where the TA
         // is hosted at that moment.
         return ta.getHostPlace().getTrader();
      } else if(name.equals(PLACE_IDENTIFIER)){
         if(Debug.enabled){
            Debug.trace(this, 
               "ObjectHandler.get("+
               name+
               ") resolves to PLACE."); 
         } 
         return ta.getHostPlace();
      } else if(name.equals(PROFILE_IDENTIFIER)){
         if(Debug.enabled){
            Debug.trace(this, 
               "ObjectHandler.get("+
               name+
               ") resolves to PROFILE."); 
         } 
         return pa.getPersonalProfile();
      } else if(name.equals(DIARY_IDENTIFIER)){
         if(Debug.enabled){
            Debug.trace(this, 
               "ObjectHandler.get("+
               name+
               ") resolves to DIARY."); 
         } 
         return pa.getPersonalDiary();
      } else if(name.equals(TA_IDENTIFIER)){
         if(Debug.enabled){
            Debug.trace(this, 
               "ObjectHandler.get("+
               name+
               ") resolves to TA."); 
         } 
         return ta;
      } else if(name.equals(TRADMIN_IDENTIFIER)){
         if(Debug.enabled){
            Debug.trace(this, 
               "ObjectHandler.get("+
               name+
               ") resolves to TraderAdmin."); 
         } 
         // This branch takes the trader admin from the trivtrader service rather than from the
         // TA's place, and it reports failure by returning null instead of throwing.
         FNetTrader trader = FNetTest.getTrader();
         if(trader==null){
            if(Debug.enabled){
               Debug.trace(this, 
                  "ObjectHandler.get unable to obtain trivtrader."); 
            } 
            return null;
         } 
         // The entry is cast without a type check, so an object of another type registered under
         // that name raises ClassCastException.
         TraderAdmin tradmin = 
            (TraderAdmin)trader.get(
            "FollowMeTraderAdmin");
         if(tradmin==null){
            if(Debug.enabled){
               Debug.trace(this, 
                  "ObjectHandler.get unable to obtain trader admin."); 
            } 
            return null;
         } 
         return tradmin;
      }else if(name.equals(GLOBAL_IS_IDENTIFIER)){
         if(Debug.enabled){
            Debug.trace(this, 
                  "ObjectHandler.get("+
                  name+
                  ") resolves to GLOBAL ISpace."); 
         } 
         // If the PA's space is null, the SpaceHandler constructor throws and nothing is cached,
         // so the next "ispace" lookup tries again.
         if(globalISHandler==null){ 
            Directory d = pa.getISpace(); 
            globalISHandler = new SpaceHandler(d);  
         } 
         return globalISHandler;
      } else if(name.equals(LOCAL_IS_IDENTIFIER)){
         if(Debug.enabled){
            Debug.trace(this, 
               "ObjectHandler.get("+
               name+
               ") resolves to LOCAL ISpace."); 
         } 
         return localISHandler;
      } 

      // is it in the name lookup hashtable?
      else if(nameLookup.containsKey(name)){
         if(Debug.enabled){
            Debug.trace(this, 
               "ObjectHandler.get("+
               name+
               ") resolves to LOCAL object."); 
         } 
         return nameLookup.get(name);
      } 
      
      // Names held in the local space also end here; they are reached only through the handler
      // returned for "myspace".
      throw new IllegalAccessException(
         "ObjectHandler.get("+
         name+
         ") - unknown name");
   }

   /** 
    * Insert an object into the local space with the given name.
    * */
   public void set(String name, Object value) 
         throws ISException{
      // Writes go only to the local space, never to the handler returned for "ispace".
      localISHandler.set(name, value);
   }

   /**
    * Create a new directory in the local space under the given name.
    */
   public void createDirectory(String name) throws ISException{
      localISHandler.createDirectory(name);
   }

   /**
    * Delete a directory in the local space with the given name.
    */
   public void deleteDirectory(String name) throws IllegalArgumentException, 
                                                   ISException{
      // The local SpaceHandler also drops any cached sub-handler it holds under that name.
      localISHandler.deleteDirectory(name);
   }
}
