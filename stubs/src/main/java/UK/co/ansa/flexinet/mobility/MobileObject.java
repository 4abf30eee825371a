/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.mobility;

public abstract class MobileObject extends UK.co.ansa.mobility.MobileObject {
}
