// Replacement for FlexiNet's FNetTest, written for FollowMe: hands out the trader named by
// system property flexinet.trader (host:port).
package UK.co.ansa.flexinet.basecomms;

import UK.co.ansa.flexinet.services.trivtrader.FNetTrader;

public class FNetTest {
    public static FNetTrader getTrader() { return FNetTrader.getTrader(); }
}
