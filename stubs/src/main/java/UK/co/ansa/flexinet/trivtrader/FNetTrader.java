// Replacement for FlexiNet's trivial trader (older package), written for FollowMe: the same client as
// UK.co.ansa.flexinet.services.trivtrader.FNetTrader.
package UK.co.ansa.flexinet.trivtrader;

public class FNetTrader extends UK.co.ansa.flexinet.services.trivtrader.FNetTrader {
    public FNetTrader(String host, int port) { super(host, port); }
}
