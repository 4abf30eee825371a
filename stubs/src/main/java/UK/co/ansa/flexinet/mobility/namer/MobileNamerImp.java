/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.mobility.namer;

public class MobileNamerImp extends UK.co.ansa.mobility.namer.MobileNamerImp {
}
