/*
 * Script Boolean that wraps an ASTBoolean; every conversion returns or delegates to that wrapped
 * value, and the no-argument constructor yields false.
 */
package UK.ac.seltavia.ics.followme.scripting;

public class ScriptBoolean extends ScriptObject implements ScriptThing
{
  public String _class = "Boolean";

  public ASTBoolean value;

  public ScriptBoolean ()
  {
    this(false);
  }

  public ScriptBoolean (ASTBoolean pvalue)
  {
    value = pvalue;
  }

  public ScriptBoolean (boolean b)
  {
    this.value = new ASTBoolean().setValue(b);
  }

  public ScriptBoolean (Boolean b)
  {
    this.value = new ASTBoolean().setValue(b);
  }

  public ScriptThing toPrimitive ()
  {
    return value;
  }

  public ASTBoolean toBoolean ()
  {
    return value;
  }

  public ASTNumeric toNumber ()
  {
    return value.toNumber();
  }

  public ASTNumeric toInteger ()
  {
    return value.toInteger();
  }

  public ASTString _toString ()
  {
    return value._toString();
  }
  
  public boolean equals (ScriptThing obj)
  {
    // Both sides go through toBoolean, so any ScriptThing is compared by its truth value.
    return this.toBoolean().value.equals(obj.toBoolean().value);
  }
}
