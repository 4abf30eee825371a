/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.cluster;

/** A process-level container that makes clusters of objects. */
public interface Capsule {
    Cluster createCluster();
}
