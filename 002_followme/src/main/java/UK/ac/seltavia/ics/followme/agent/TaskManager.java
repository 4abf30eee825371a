/*
 * Keeps the active tasks as a table from mission key to task interface, tracing each operation
 * when debugging is enabled.
 */
package UK.ac.seltavia.ics.followme.agent;

import UK.ac.seltavia.ics.followme.util.FMHashtable;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.core.naming.Iface;

import java.util.Enumeration;

/**
 * TaskManager contains the task list.
 */
public class TaskManager implements java.io.Serializable {
    public FMHashtable agentList = new FMHashtable();
    
    public synchronized void add(String mission, Iface task) {
        if(Debug.enabled)
            Debug.trace(this, "adding " + task.toString());
        agentList.put(mission, task);
    }
    
    public synchronized Iface remove(String mission) {
        if(Debug.enabled)
            Debug.trace(this, "removing " + mission);
        // Returns null when no entry exists for the mission; the second trace reports that case.
        Iface retval = (Iface)agentList.remove(mission);
        if(Debug.enabled) Debug.trace(this, "done removing " + mission);
        if((retval == null) && (Debug.enabled))
            Debug.trace(this, "couldn't remove " + mission);
        return retval;
    }
    
    public Iface get(String mission){
        if(Debug.enabled)
            Debug.trace(this, "getting " + mission);
        return (Iface)agentList.get(mission);
    }
    
    public synchronized Iface[] getAll(){
        if(Debug.enabled)
            Debug.trace(this, "getting all interfaces");
        // An empty table yields null, not a zero-length array, so callers must test for null
        // before iterating.
        if(agentList.size() > 0){
            Enumeration e = agentList.elements();
            // The array is sized from the table and then filled in the order the enumeration
            // gives.
            Iface i[] = new Iface[agentList.size()];
            int index=0;
            while(e.hasMoreElements()) i[index++] = (Iface)e.nextElement();
            return i;
        }
        return null;
    }
}
