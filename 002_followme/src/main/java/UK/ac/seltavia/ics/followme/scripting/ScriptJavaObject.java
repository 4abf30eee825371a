/*
 * Lets a script use an arbitrary Java object: member reads and writes, method calls and
 * construction go to the wrapped object through the inherited reflection helpers. When the wrapped
 * object is a SpaceNameResolver, member access goes through the resolver's get and set instead.
 * Ispace and conversion errors become ScriptException messages naming the member.
 */
package UK.ac.seltavia.ics.followme.scripting;

import UK.ac.seltavia.ics.followme.mission.resolve.SpaceNameResolver;
import UK.co.ansa.ispace.ISException;

/** Wrap java objects.
 *
 * This wraps java objects to be used inside a script.
 *
 */
public class ScriptJavaObject extends ScriptObject  {
    public String _class = "JavaObject";

    public ScriptJavaObject() {super();}

    public ScriptJavaObject(Object obj, ScriptGlobal g) {
        super(obj);
        global = g;
    }

    public Object getMember(String name) throws ScriptException {
        try {
            // SpaceNameResolver objects are looked up in the ispace,
            // other objects through their public fields
            if(wrappedObject instanceof SpaceNameResolver) {
                Object  val = ((SpaceNameResolver)wrappedObject).get(name);
                // The fetched value is converted to a script value according to its runtime class.
                return javaToScript(val, val.getClass());
            } else {
                return getMember(wrappedObject.getClass(), wrappedObject, name);
            }
        } catch(ISException e) {
            throw new ScriptException("Can't access object in the ispace: "+name);
        } catch(IllegalAccessException e) {
            throw new ScriptException("Object does not exist in the ispace: "+name);
        } catch(ScriptUnconverted e) {
            throw new ScriptException("Object unconverted: "+name);
        }
    }

    public void setMember(String name, Object value) throws ScriptException {
        try {
            // SpaceNameResolver objects are stored in the ispace,
            // other objects through their public fields
            if(wrappedObject instanceof SpaceNameResolver) {
                SpaceNameResolver resolver = (SpaceNameResolver)wrappedObject;
                // A wrapper stored into the ispace is unwrapped first, so the ispace holds the raw
                // Java object rather than the script wrapper; other values are stored as given.
                if(value instanceof ScriptJavaObject) {
                    resolver.set(name, ((ScriptJavaObject)value).wrappedObject);
                } else {
                	resolver.set(name, value);
                }
            } else {
                setMember(wrappedObject.getClass(), wrappedObject, name, value);
            }
        } catch(ISException e) {
            throw new ScriptException("Can't put object in the ispace: "+name);
        }
    }

    protected Object invoke(String name, Object args[], Cont context) throws ScriptException {
        return invokeMethod(wrappedObject.getClass(), wrappedObject, name, args, context);
    }

    /**
     * Both string forms defer to the wrapped object's own toString.
     */
    public ASTString _toString() {
        return (new ASTString()).setValue(toString());
    }

    public String toString() {
        return wrappedObject.toString();
    }

    /**
     * Two wrappers are equal only when they wrap the very same object, compared by reference and
     * not by the object's own equals.
     */
    public boolean equals(ScriptThing obj) {
        if(obj instanceof ScriptJavaObject && ((ScriptJavaObject)obj).wrappedObject == wrappedObject)
          return true;
        return false;
    }

    protected Object _new(String name, Object args[]) throws ScriptException {
        return _new(wrappedObject, name, args);
    }
}
