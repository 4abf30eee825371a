// Replacement for FlexiNet's trivial trader name server, written for FollowMe: keeps name -> reference
// and serves it on the given localhost port.  Start: java ... FNetTraderServer <port>
package UK.co.ansa.flexinet.services.trivtrader;

import java.util.Hashtable;

public class FNetTraderServer implements FNetTrader.Names {
    private Hashtable table = new Hashtable();

    public void put(String name, Object ref) { table.put(name, ref); }
    public Object get(String name) { return table.get(name); }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Remote.start(port);
        Remote.export(new FNetTraderServer(), FNetTrader.NAMES_ID);
        System.out.println("FNetTraderServer up on port " + port);
        synchronized (FNetTraderServer.class) { FNetTraderServer.class.wait(); }
    }
}
