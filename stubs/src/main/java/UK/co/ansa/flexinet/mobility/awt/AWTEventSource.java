/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.mobility.awt;

public class AWTEventSource extends UK.co.ansa.flexinet.cluster.awt.AWTEventSource {
}
