/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.mobility.namer;

import UK.co.ansa.flexinet.cluster.naming.MobileClusterName;
import UK.co.ansa.flexinet.cluster.naming.MobileNamer;

public class MobileNamerImp implements MobileNamer {
    private static int next;
    public synchronized MobileClusterName newName() {
        return new MobileClusterName(ProcessHandle.current().pid() + ":" + (next++));
    }
}
