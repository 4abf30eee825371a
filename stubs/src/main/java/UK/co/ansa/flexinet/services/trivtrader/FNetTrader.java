// Replacement for FlexiNet's trivial trader (FNetTrader), written for FollowMe: a client of the
// name server started by FNetTraderServer; names objects across the processes of this machine.
package UK.co.ansa.flexinet.services.trivtrader;

import java.util.Hashtable;

public class FNetTrader {
    /** The name table kept by the name server, exported at this fixed id. */
    public interface Names {
        void put(String name, Object ref);
        Object get(String name);
    }
    public static final int NAMES_ID = 1000000;

    protected Names names;

    protected FNetTrader(String host, int port) {
        names = (Names) new Remote.Ref(host, port, NAMES_ID, new String[] { Names.class.getName() }).proxy();
    }

    /** The trader named by system property flexinet.trader (host:port), or null. */
    public static FNetTrader getTrader() {
        String p = System.getProperty("flexinet.trader");
        if (p == null) return null;
        int c = p.lastIndexOf(':');
        return new FNetTrader(p.substring(0, c), Integer.parseInt(p.substring(c + 1)));
    }

    public void put(String name, Object obj, Class iface) {
        names.put(name, Remote.export(obj, 0));
    }

    public Object get(String name) {
        return names.get(name);
    }
}
