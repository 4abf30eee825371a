/*
 * Sends documents to a user over a single connection and queues deliverables while no connection
 * is held. `newDeliverable` sends at once when connected; otherwise it stores the document under
 * the next integer key taken from `counter`. `setConnection` accepts a connection only when none
 * is held and then flushes the queue through `deliverPending`, dropping the connection again if a
 * send fails. `newSendable` never queues and returns false when unconnected. Every method that
 * touches the connection or the queue synchronizes on the instance, so queueing and flushing do
 * not interleave.
 */
package UK.ac.seltavia.ics.followme.agent;

import DE.fast.followme.useraccess.Connection;
import DE.fast.followme.useraccess.DeviceError;
import DE.fast.followme.useraccess.Document;

import UK.ac.seltavia.ics.followme.util.FMHashtable;
import UK.ac.seltavia.ics.followme.util.debug.Debug;

/**
 *  Sends documents to the user over the active connection, keeping
 *  deliverables pending until a connection is set.
 */
public class DeliveryManager implements java.io.Serializable {
    public FMHashtable pendingDeliverables = new FMHashtable();
    public int counter = 0;
    public Connection connection = null;

    public synchronized void resetConnection(){
    	connection=null;
    }
    
    public synchronized boolean setConnection(Connection c)
            throws DeviceError {        
        // Set the new connection only if there is no old
        // connection up.
        if(connection == null && c != null) {
            if(Debug.enabled)
                Debug.trace(this, "new active connection set");
            connection = c;
            try {
                deliverPending();
            } catch(DeviceError e) {
                // a connection that fails while flushing is dropped, so a new one can be set
                connection = null;
                throw e;
            }
            return true;
        } else {
            if(Debug.enabled)
                Debug.trace(this, "new active connection setting failed");
            return false;
        }
    }
    
    private synchronized void deliverPending()
            throws DeviceError {
        Document deliverable = null;
        if(counter > 0) { 
            // Keys run from 0 to `counter` minus 1, so documents go out in arrival order. For
            // example, three queued documents at keys 0, 1 and 2 are sent in that order, and then
            // `counter` returns to 0. If a send throws `DeviceError`, the exception propagates,
            // `counter` keeps its value and the unsent documents stay queued; keys already sent
            // are skipped by the next flush.
            for(int i=0; i<counter;i++) {
                deliverable = 
                        (Document)pendingDeliverables.get(new Integer(i));
                if(deliverable != null) connection.send(deliverable);
                pendingDeliverables.remove(new Integer(i));
            }
            counter = 0;
        }
    }

    public synchronized void newDeliverable(Document deliverable)
            throws DeviceError {
        if(connection == null) {
            if(Debug.enabled)
                Debug.trace(this, deliverable.toString() + 
                            ": delivering later");
            pendingDeliverables.put(new Integer(counter++), deliverable);
        } else {
            if(Debug.enabled)
                Debug.trace(this, deliverable.toString() + 
                            ": delivering now");
            connection.send(deliverable);
        }
    }
    
    public synchronized boolean newSendable(Document sendable)
            throws DeviceError {
		if(connection == null) {
            return false;
        } else {
            if(Debug.enabled)
                Debug.trace(this, sendable.toString() + 
                            ": sending to user");
            connection.send(sendable);
            return true;
        }
	}

    public synchronized boolean isConnected() {
        if(connection == null) {
            return false;
        } else {
            return true;
        }
    }
    
}
