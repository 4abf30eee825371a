package UK.ac.seltavia.ics.followme.scripting;

public class Prototype extends ScriptObject
{
   public String _class = "Prototype";

   public ScriptClass $constructor;

   public ScriptObject _this;

   public Prototype(ScriptClass sc)
   {
      $constructor = sc;
   }

   /**
    * When _this is itself a prototype, this reports the _class label instead of delegating to it.
    */
   public ASTString _toString()
   {
      if (_this == null) return new ASTString().setValue("undefined");
      if (_this instanceof Prototype) return new ASTString().setValue(_class);
      return _this._toString();
   }
}
