/*
 * Exposes a wrapped Java Class to scripts: member reads, writes and calls pass the class with a
 * null target to the ScriptObject helpers, and _new builds an instance that shares this object's
 * prototype.
 */
package UK.ac.seltavia.ics.followme.scripting;

public class ScriptClass extends ScriptObject
{
  public String _class = "Class";

  public Class wrappedClass = null;

  public ScriptClass () { }

  public ScriptClass (Class wrap)
  {
    wrappedClass = wrap;
  }

  public Object getMember (String name)
    throws ScriptException
  {
    // "prototype" is answered before the class lookup. Names the class lookup rejects are tried on
    // the prototype, or fail when it is null.
    if (name.equals("prototype"))
      return prototype;
    try {
      return getMember(wrappedClass, null, name);
    } catch (ScriptException ex) {
      // try to look up in prototype
      if (prototype == null)
	throw new ScriptException("Unknown member (Class): " + name);
      else
	return prototype.getMember(name);
    }
  }

  protected void setMember (String name, Object value)
    throws ScriptException
  {
    setMember(wrappedClass, null, name, value);
  }

  protected Object invoke (String name, Object[] args, Cont k)
    throws ScriptException
  {
    return invokeMethod(wrappedClass, null, name, args, k);
  }

  public ScriptObject _new (Object[] args)
    throws ScriptException
  {
    ScriptObject instance = (ScriptObject)_new(wrappedClass, args);
    instance.prototype = this.prototype;
    return instance;
  }

  public boolean equals (ScriptThing obj)
  {
    // Equal when both wrap the same Class object.
    if (obj instanceof ScriptClass
	&& (wrappedClass == ((ScriptClass)obj).wrappedClass))
      return true;
    return false;
  }
}
