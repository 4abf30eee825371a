/*
 * Wraps one Java object for scripts, forwarding member reads, method calls and named construction
 * to helpers given the object's runtime class and the object itself; string conversion uses the
 * object's own toString.
 */
package UK.ac.seltavia.ics.followme.scripting;

class ScriptJavaObject extends ScriptObject {

  // Basic functionality
  public String _class= "JavaObject";

  public ScriptJavaObject() {
  }

  public ScriptJavaObject(Object thing, ScriptGlobal global) {
    super(thing);
    this.global= global;
  }

  public Object getMember(String u) throws ScriptException {
    return getMember(wrappedObject.getClass(), wrappedObject, u);
  }

  protected Object invoke(String m, Object args[], Cont current) throws ScriptException {
    Object wrappedObject= this.wrappedObject;
    return invokeMethod(wrappedObject.getClass(), wrappedObject, m, args, current);
  }

  public ASTString _toString() {
    return new ASTString().setValue(toString());
  }

  public String toString() {
    return wrappedObject.toString();
  }

  /**
   * Equal only to another wrapper around the very same object (==), not to an object that is
   * merely equals() to it.
   */
  public boolean equals(ScriptThing that) {
    if (that instanceof ScriptJavaObject)
      if (((ScriptJavaObject) that).wrappedObject == wrappedObject)
        return true;
    return false;
  }

  protected Object _new(String n, Object args[]) throws ScriptException {
    return _new(wrappedObject, n, args);
  }
}
