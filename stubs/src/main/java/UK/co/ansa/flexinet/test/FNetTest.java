// Replacement for FlexiNet's FNetTest (older package), written for FollowMe: hands out the trader
// named by system property flexinet.trader (host:port).
package UK.co.ansa.flexinet.test;

import UK.co.ansa.flexinet.trivtrader.FNetTrader;

public class FNetTest {
    public static FNetTrader getTrader() {
        String p = System.getProperty("flexinet.trader");
        if (p == null) return null;
        int c = p.lastIndexOf(':');
        return new FNetTrader(p.substring(0, c), Integer.parseInt(p.substring(c + 1)));
    }
}
