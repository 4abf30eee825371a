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
    * When _this is itself a prototype, this reports the _class label instead of delegating to it:
    * the label of this object's own class, e.g. "String Prototype", not the field hidden here.
    */
   public ASTString _toString()
   {
      if (_this == null) return new ASTString().setValue("undefined");
      if (_this instanceof Prototype)
         try {
            return new ASTString().setValue((String)getClass().getField("_class").get(this));
         } catch (Exception e) {
            return new ASTString().setValue(_class);
         }
      return _this._toString();
   }
}
