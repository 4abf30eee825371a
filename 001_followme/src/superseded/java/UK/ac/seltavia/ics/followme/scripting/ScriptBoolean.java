/*
 * Wraps an ASTBoolean as a script object and passes every conversion to the wrapped value; the
 * no-argument constructor gives false.
 */
package UK.ac.seltavia.ics.followme.scripting;

class ScriptBoolean extends ScriptObject implements ScriptThing
{
   public String _class = "Boolean";

   private ASTBoolean value;

   public ScriptBoolean()
   {
      this(false);
   }

   public ScriptBoolean(ASTBoolean b)
   {
      value = b;
   }

   public ScriptBoolean(boolean b)
   {
      value = new ASTBoolean().setValue(b);
   }

   public ScriptBoolean(Boolean b)
   {
      value = new ASTBoolean().setValue(b);
   }

   public ScriptThing toPrimitive() {return value;}
   public ASTBoolean toBoolean()    {return value;}
   public ASTNumeric toNumber()     {return value.toNumber();}
   public ASTNumeric toInteger()    {return value.toInteger();}

   public ASTString _toString()     {return value._toString();}

   public boolean equals(ScriptThing other)
   {
      // Compares by truth value, so it holds for any other thing whose toBoolean matches.
      return this.toBoolean().value.equals(other.toBoolean().value);
   }
}
