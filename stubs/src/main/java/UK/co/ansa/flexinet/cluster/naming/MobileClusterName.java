/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.cluster.naming;

public class MobileClusterName implements java.io.Serializable {
    private final String name;
    public MobileClusterName(String name) { this.name = name; }
    public String toString() { return name; }
}
