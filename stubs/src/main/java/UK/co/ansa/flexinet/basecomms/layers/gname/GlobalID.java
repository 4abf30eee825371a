/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.basecomms.layers.gname;

public class GlobalID implements java.io.Serializable {
    private final String id;
    public GlobalID(String id) { this.id = id; }
    public String toString() { return id; }
}
