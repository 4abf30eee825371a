/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.core.naming;

/** An object reference tagged with the interface it is offered as. */
public class Tagged implements java.io.Serializable {
    private Object obj;
    private Class type;

    public Tagged(Object obj) { this(obj, null); }
    public Tagged(Object obj, Class type) { this.obj = obj; this.type = type; }

    public Iface iface() { return (Iface) obj; }
    public Class getType() { return type; }
    public Class cls() throws ClassNotFoundException { return type; }
    public String toString() { return "Tagged[" + (type == null ? "" : type.getName() + ":") + obj + "]"; }
}
