package UK.ac.seltavia.ics.followme.scripting;

/** Wrap java classes.
 *
 * This wraps java classes. You can use static java
 * functions and get public fields.
 *
 * to use it java code see ScriptObject class
 */
public class ScriptJavaClass extends ScriptClass {
    public String _class = "JavaClass";

    public ScriptJavaClass() { super(); }

    public ScriptJavaClass(Class c, ScriptGlobal g) {
        super(c);
        global = g;
    }

    public Object getMember(String name) throws ScriptException {
        return getMember(wrappedClass, null, name);
    }

    protected Object invoke(String name, ScriptThing args[], Cont context) throws ScriptException {
        return invokeMethod(wrappedClass, null, name, args, context);
    }

    public ScriptObject _new(Object[] args) throws ScriptException {
        return (ScriptObject)(_new(wrappedClass, args));
    }
}
