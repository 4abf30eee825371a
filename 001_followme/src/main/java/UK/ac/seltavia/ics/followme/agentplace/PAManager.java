/*
 * Keeps a Hashtable of PAs that starts empty; add and notifyShutdown have empty bodies.
 */
package UK.ac.seltavia.ics.followme.agentplace;

import java.util.Hashtable;

public class PAManager {

    Hashtable paList;

    public PAManager() {
	paList = new Hashtable();
    }

    public void add(Object anObject) {
    }

    public void notifyShutdown() {
    }
}
