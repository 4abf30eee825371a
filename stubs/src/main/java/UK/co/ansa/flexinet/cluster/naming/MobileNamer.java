/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.cluster.naming;

/** Gives mobile clusters names that stay valid as they move. */
public interface MobileNamer extends java.io.Serializable {
    MobileClusterName newName();
}
