/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.core.naming;

/** A reference to an object, local or in another process (there a Proxy). */
public interface Iface extends java.io.Serializable {
    default Class getIfaceClass() { return getClass(); }
}
