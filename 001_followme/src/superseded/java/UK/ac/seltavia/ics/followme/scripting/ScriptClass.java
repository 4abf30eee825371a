/*
 * Exposes a Java class to scripts: member reads, writes and calls go to the class's static side
 * with a null target, and _new builds instances that share this object's prototype.
 */
package UK.ac.seltavia.ics.followme.scripting;

class ScriptClass extends ScriptObject
{
   public String _class = "Class";

   public Class wrappedClass;

   public ScriptClass(Class cls)
   {
      wrappedClass = cls;
   }

   public Object getMember(String s) throws ScriptException
   {
      // The name prototype is answered before the class is searched, so it shadows any static
      // member of that name.
      if (s.equals("prototype")) return prototype;
      try {return getMember(wrappedClass, null, s);}
      catch (ScriptException se)
      {
         // A failed class lookup falls back to the prototype, if one is set.
         if (prototype == null)
         {
            throw new ScriptException("Unknown member (Class): " + s);
         }
         return prototype.getMember(s);
      }
   }

   protected void setMember(String s, Object obj) throws ScriptException
   {
      setMember(wrappedClass, null, s, obj);
   }   

   protected Object invoke(String name, Object[] args, Cont cont) throws ScriptException
   {
      return invokeMethod(wrappedClass, null, name, args, cont);
   }

   public ScriptObject _new(Object[] args) throws ScriptException
   {
      ScriptObject so = (ScriptObject)_new(wrappedClass, args);
      so.prototype = prototype;
      return so;
   }

   public boolean equals(ScriptThing other)
   {
      if (other instanceof ScriptClass &&
          wrappedClass == ((ScriptClass)other).wrappedClass)
         return true;
      return false;
   }
}
