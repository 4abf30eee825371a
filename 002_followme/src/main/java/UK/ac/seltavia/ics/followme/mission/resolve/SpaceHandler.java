/*
 * Wraps an ISpace Directory so a mission presentation can resolve names in it, and so the wrapper
 * can be used anywhere a Directory is expected. get checks the directory's copy names, then its
 * storable names, then its subdirectory names. It returns the copy, the storable interface or a
 * SpaceHandler for the subdirectory. Subdirectory handlers are cached in handlers by name, so
 * repeated lookups hand back the same wrapper. The remove methods and deleteDirectory evict
 * entries, so a directory removed through this handler and then recreated gets a new wrapper. The
 * remaining Directory methods forward straight to the wrapped directory and return its results
 * unwrapped.
 */
package UK.ac.seltavia.ics.followme.mission.resolve;

import UK.ac.seltavia.ics.followme.util.FMHashtable;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.basecomms.layers.gname.GlobalID;
import UK.co.ansa.flexinet.cluster.naming.MobileClusterName;
import UK.co.ansa.flexinet.cluster.naming.MobileNamer;
import UK.co.ansa.flexinet.core.naming.BadName;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.ispace.ISException;
import UK.co.ansa.ispace.Storable;
import UK.co.ansa.ispace.Store;

/** 
 * This handler is used to access from a mission presentation
 * Java objects, storables and directories held in a space.
 */
public class SpaceHandler implements SpaceNameResolver, Directory{

   /**
    * The wrapped directory that every operation ends up calling; it is null only after the
    * no-argument constructor.
    */
   public Directory directory;
   /**
    * Cache of SpaceHandler wrappers for subdirectories, keyed by the subdirectory's name within
    * this directory.
    */
   public FMHashtable handlers;

   /** 
    *  Constructor for general use.
    */
   public SpaceHandler(Directory directory){
      // Rejected early because nearly every method dereferences directory, including the trace
      // just below.
      if(directory==null){ 
         throw new IllegalArgumentException( 
               "Null constructor argument for SpaceHandler.");
      } 
      if(Debug.enabled){
         Debug.trace(this, "Instantiating SpaceHandler for "+
                            directory.getName());
      } 
      this.directory = directory;
      handlers = new FMHashtable();
   }

   /**
    *  no argument constructor.
    */
   public SpaceHandler(){}

   /**
    * Look up a named object in the space. 
    * The method can return a Storable, Copy or a SpaceHandler
    * for a Directory.
    * @param name the object name to look up.
    * @return a Storable, Copy or Directory handler with the given name
    * @throws IllegalAccessException if the name is unknown.
    * @throws ISException if an ISpace exception occurs.
    */
   public Object get(String name) 
      throws IllegalAccessException, ISException{ 
      // A name present in more than one list resolves to the first category that holds it: copy
      // before storable before directory.
      if(containsCopy(name)){
         if(Debug.enabled){
            Debug.trace(this, "SpaceHandler.get("+name+") resolved to Copy"); 
         } 
         return lookupCopy(name);
      } else if(containsStorable(name)){
         if(Debug.enabled){
            Debug.trace(this, "SpaceHandler.get("+name+
                                                ") resolved to Storable"); 
         } 
         // Returns the Iface from lookupStorable, not the Storable that lookupStorableIface would
         // give.
         return lookupStorable(name);
      } else if(containsDirectory(name)){
         if(Debug.enabled){
            Debug.trace(this, "SpaceHandler.get("+name+ 
                                            ") resolved to Directory"); 
         } 
         // The directory is looked up on every call, but d is only used when no wrapper is cached
         // yet.
         Directory d = directory.lookupDirectory(name);
         // reuse a cached handler for this directory if there is one
         SpaceHandler h = (SpaceHandler)handlers.get(name); 
         // For example, two gets of "docs" return the same SpaceHandler, so the handlers cached
         // inside it are kept too; after remove("docs") through this handler, the next get builds
         // a fresh one.
         if(h==null){ 
            h = new SpaceHandler(d);  
            handlers.put(name, h); 
         } 
         return h;
      } 
      // A listing that throws ISException does not get here: the contains checks pass it on.
      throw new IllegalAccessException(
           "SpaceHandler.get("+name+") - unknown name");
   }

   /**
    * Insert an object, Storable or Copy into the directory.
    * @param name the name with which to insert the object. 
    * @param object the object to insert (supports Storable or Copy)
    * @throws ISException if an exception occurs. 
    */
   public void set(String name, Object object) throws ISException{
      // Behaves like copyInto; the object is passed to the directory unchanged.
      directory.copyInto(name, object);
   }

   /**
    * Create a directory in the current directory with the given
    * name.
    * @param name of the new directory.
    * @throws ISException if the directory cannot be created.
    */
   public void createDirectory(String name) throws ISException{
      // The new Directory is discarded here; it is wrapped only when first reached through get.
      directory.newDirectory(name);
   }

   /**
    * Delete a named directory argument in the current directory. 
    * @param name of the directory to remove.
    * @throws IllegalArgumentException if the directory does
    * not exist.
    * @throws ISException if an exception occurs. 
    */
   public void deleteDirectory(String name) throws IllegalArgumentException, 
                                                   ISException{
      // The cache entry is dropped before the directory call, so it is gone even if removal
      // throws; removal is always recursive here.
      handlers.remove(name);
      directory.remove(name, true);
   }

   /**
    * Returns false when the name is absent; an ISException from listing is traced and rethrown.
    */
   protected boolean containsCopy(String name) throws ISException{
      String names[] = null;
      try{ 
         names = directory.listCopyNames();
      } catch(ISException ise){
         if(Debug.enabled){
            Debug.trace(this, 
                           "SpaceHandler.containsCopy threw "+ise); 
         } 
         throw ise;
      } 
      boolean match = false;
      if(names != null){
         int index = 0;
         // The scan stops at the first match; a null name never matches, because String.equals
         // returns false for null.
         while(match==false && index<names.length){
            if(names[index++].equals(name)){
               match = true;
            } 
         }
      } 
      return match;
   }

   /**
    * Same scan as containsCopy, over storable names, with the same rethrow of ISException.
    */
   protected boolean containsStorable(String name) throws ISException{
      String names[]= null;
      try{
         names = directory.listStorableNames();
      } catch(ISException ise){
         if(Debug.enabled){
            Debug.trace(this, 
                           "SpaceHandler.containsStorable threw "+ise); 
         } 
         throw ise;
      }
      boolean match = false;
      if(names!=null){
         int index = 0;
         while(match==false && index<names.length){
            if(names[index++].equals(name)){
               match = true;
            } 
         } 
      }
      return match;
   }

   /**
    * Same scan over subdirectory names; only a true result lets get build or reuse a wrapper.
    */
   protected boolean containsDirectory(String name) throws ISException{
      String names[]=null;
      try { 
         names = directory.listDirectoryNames();
      } catch(ISException ise){
         if(Debug.enabled){
            Debug.trace(this, 
                           "SpaceHandler.containsDirectory threw "+ise); 
         } 
         throw ise;
      } 
      boolean match = false;
      if(names!=null){
         int index = 0;
         while(match==false && index<names.length){
            if(names[index++].equals(name)){
               match = true;
            } 
         }
      } 
      return match;
   }

   /**
    * From here on, each Directory method forwards to the wrapped directory, which lets a
    * SpaceHandler stand in for a Directory.
    */
   public String getName() {
      return directory.getName();
   }

   public String[] getAbsoluteName() {
      return directory.getAbsoluteName();
   }

   public String[] getPath() {
      return directory.getPath();
   }

   public Directory getParent() {
      return directory.getParent();
   }

   public Directory getRootDirectory() {
      return directory.getRootDirectory();
   }

   public Store getStore() {
      return directory.getStore();
   }

   public String[] listNames() throws ISException {
      return directory.listNames();
   }

   public String[] listObjectNames() throws ISException {
      return directory.listObjectNames();
   }

   public void copyInto(String name, Object object) throws ISException {
      directory.copyInto(name, object);
   }

   public String[] listCopyNames() throws ISException {
      return directory.listCopyNames();
   }

   public Object lookupCopy(String name) throws IllegalArgumentException, ISException {
      return directory.lookupCopy(name);
   }

   public Object[] listCopies() throws ISException {
      return directory.listCopies();
   }

   public void copy(String name, Directory destination, String newName) throws 
                                            IllegalArgumentException, 
                                            ISException {
      this.directory.copy(name, destination, newName);
   }

   public void move(String name, Directory destination, String newName) throws 
                                            IllegalArgumentException, 
                                            ISException {
      this.directory.move(name, destination, newName);
   }

   public Storable newStorable(String name) throws ISException {
      return directory.newStorable(name);
   }

   public Storable newHintedStorable(String name, MobileNamer namer, 
                                                  GlobalID hint) 
                                                  throws ISException  {
      return directory.newHintedStorable(name, namer, hint);
   }

   public Storable newNamedStorable(String name, MobileClusterName clusterName) 
         throws ISException, BadName  {
      return directory.newNamedStorable(name, clusterName);
   }

   public String[] listStorableNames() throws ISException {
      return directory.listStorableNames();
   }

   public Iface lookupStorable(String name) throws 
                                            IllegalArgumentException, 
                                            ISException  {
      return directory.lookupStorable(name);
   }

   public Storable lookupStorableIface(String name) throws 
                                            IllegalArgumentException, 
                                            ISException {
      return directory.lookupStorableIface(name);
   }

   public Iface[] listStorables() throws ISException {
      return directory.listStorables();
   }

   public Storable[] listStorableIfaces() throws ISException {
      return directory.listStorableIfaces();
   }

   /**
    * Unlike createDirectory, this returns the new Directory, unwrapped.
    */
   public Directory newDirectory(String name) throws ISException {
      return directory.newDirectory(name);
   }

   public Directory newDirectories(String[] path) throws ISException {
      return directory.newDirectories(path);
   }

   public String[] listDirectoryNames() throws ISException {
      return directory.listDirectoryNames();
   }

   /**
    * Returns the raw Directory, not the cached SpaceHandler that get would give for the same name.
    */
   public Directory lookupDirectory(String name) throws 
                                            IllegalArgumentException, 
                                            ISException  {
      return directory.lookupDirectory(name);
   }

   public Directory lookupDirectories(String[] path) throws 
                                                IllegalArgumentException, 
                                                ISException {
      return directory.lookupDirectories(path);
   }

   public Directory[] listDirectories() throws ISException {
      return directory.listDirectories();
   }

   public void remove(String name) throws IllegalArgumentException, 
                                          ISException  {
      // Here the cache is evicted only after the directory call returns, so a removal that throws
      // leaves the cached wrapper in place.
      directory.remove(name);
      handlers.remove(name);
   }

   public void remove(String name, boolean recurse) throws 
                                                IllegalArgumentException, 
                                                ISException {
      directory.remove(name, recurse);
      handlers.remove(name);
   }

   /**
    * Empties the whole cache once the directory call returns, not just one entry.
    */
   public void removeAll(boolean recurse) throws ISException{ 
      directory.removeAll(recurse);
      handlers.clear();
   }
}
