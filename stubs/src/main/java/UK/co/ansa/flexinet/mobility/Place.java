/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.mobility;

/** The FlexiNet name of a place that clusters move to. */
public interface Place extends UK.co.ansa.mobility.Place {
}
