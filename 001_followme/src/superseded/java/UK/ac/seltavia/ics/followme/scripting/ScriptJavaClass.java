/*
 * Exposes a Java class to scripts: member reads and method calls go to the shared helpers with a
 * null instance, and _new constructs an instance of the wrapped class.
 */
package UK.ac.seltavia.ics.followme.scripting;

class ScriptJavaClass extends ScriptClass {

  public String _class= "JavaClass";

  public ScriptJavaClass(Class c, ScriptGlobal global) {
    super(c);
    this.global= global;
  }

  public Object getMember(String u) throws ScriptException {
    return getMember(wrappedClass, null, u);
  }

  protected Object invoke(String m, ScriptThing args[], Cont current) throws ScriptException {
    return invokeMethod(wrappedClass, null, m, args, current);
  }

  public ScriptObject _new(Object args[]) throws ScriptException {
    return (ScriptObject) _new(wrappedClass, args);
  }
}
