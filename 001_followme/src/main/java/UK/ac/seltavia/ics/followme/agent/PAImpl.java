/*
 * Implements a mobile personal agent that lives at an agent place, offers itself to the trader
 * under "/Agent/PA" and can move to another place. init and restart both call startPA, which
 * creates the display, a MoveMonitor and a PAThread. The thread waits on the monitor until jump or
 * kill sets it. Then it reads the shared state field: MOVING leads to moveTo with the place in
 * nextStop, and DYING leads to destroy. The public fields travel with the agent. The transient
 * ones are rebuilt at each place.
 */
package UK.ac.seltavia.ics.followme.agent;

import UK.ac.seltavia.ics.followme.agentplace.AgentPlace;
import UK.ac.seltavia.ics.followme.agentplace.PADetails;
import UK.ac.seltavia.ics.followme.trader.OfferId;
import UK.ac.seltavia.ics.followme.trader.OfferInfo;
import UK.ac.seltavia.ics.followme.trader.Policy;
import UK.ac.seltavia.ics.followme.trader.Property;
import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderException;
import UK.ac.seltavia.ics.followme.util.core.Connection;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.cluster.awt.AWTEventSource;
import UK.co.ansa.flexinet.core.naming.Tagged;
import UK.co.ansa.mobility.MoveFailedException;
import DE.fast.followme.useraccess.DeviceError;
import DE.fast.followme.useraccess.Document;
import UK.ac.seltavia.ics.followme.diary.StorableDiary;
import UK.ac.seltavia.ics.followme.diary.StorableDiaryImpl;
import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.profile.StorableProfile;
import UK.ac.seltavia.ics.followme.profile.StorableProfileImpl;
import UK.co.ansa.flexinet.cluster.Nucleus;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.ispace.service.StoreFactoryImpl;
import UK.co.ansa.ispace.util.file.HexStringMapper;

public class PAImpl extends AgentImpl implements PA {

    // The following variables are transient because they are local to a place.
    // They are not carried to another place, and are re-instantiated
    // at the destination place.

    private transient OfferId offerId;
    private transient Trader trader;
    private transient PAThread paThread;
    private transient AWTEventSource awt;
    private transient PADisplay frame;
    private transient MoveMonitor moveMon;

    /**
     * Values of state; PAThread reads them after the monitor wakes it.
     */
    final int RUNNING  = 1;
    final int MOVING   = 2;
    final int DYING    = 3;

    private transient int state;

    public PADetails paDetails;
    public OfferInfo nextStop;
    public AgentPlace nextPlace;
    public DeliveryManager deliveryManager = new DeliveryManager();
    public TaskManager taskManager = new TaskManager();
    public Directory ispace;
    public StorableProfileImpl profile;
    public StorableDiaryImpl diary;

    /**
     * Cached Class for the PA interface, loaded on first use by registerWithTrader or restart.
     */
    static Class paClass;

    public PAImpl() { }

    /**
     * Order matters here. The ISpace is created first, then startPA sets up trader and frame,
     * which registerWithTrader uses to export the offer and to report errors. The message goes to
     * the frame only after startPA has built it.
     */
    public PA init(Tagged parentObj, PADetails paDetails, String agentId) {
	Debug.setDebug("UK.ac.seltavia.ics.followme.agent", true);
	super.agentId = agentId;
	state	= RUNNING;
	if (Debug.enabled) Debug.trace(this, super.agentId);
	this.paDetails = paDetails;
	thisPlace = (AgentPlace)parentObj.iface();
	createISpace();
	startPA();
	registerWithTrader(paDetails.getName());
	frame.message("Running in " + thisPlace.getIdString());
	if (Debug.enabled) Debug.trace(this, "init complete");
	return(this);
    }

    /**
     * Runs at the destination after a move. nextStop still holds the offer chosen by jump and
     * names the new place. The agent adds itself there because jump removed it from the old place,
     * and offers itself to the trader again, as moveTo withdrew the old place's offer.
     */
    public void restart(Exception e) {
	Debug.setDebug("UK.ac.seltavia.ics.followme.agent", true);
	if (Debug.enabled) Debug.trace(this, "restart: " + paDetails.getName() +
				      " arrived at " + 
	    nextPlace.getIdString());
	state = RUNNING;
	thisPlace = nextPlace;
	// Restarts the diary alarms that moveTo suspended before leaving.
	diary.resume();
	thisPlace.addAgent(new Tagged(this, (paClass != null ? paClass :
				  (paClass = classForName("UK.ac.seltavia.ics.followme.agent.PA")))));
	startPA();
	registerWithTrader(paDetails.getName());
	frame.message("Restarted in " + thisPlace.getIdString());
	if (Debug.enabled) Debug.trace(this, "restart complete");
    }

    // must set up the PA for both init and restart

    public void startPA() {
	trader	= thisPlace.getTrader();
	if (trader == null) {
	    if (Debug.enabled) Debug.trace(this, "failed to get FollowMeTrader");
	}
	moveMon	= new MoveMonitor();
	paThread = new PAThread(this, this);
	paThread.start();
	awt	= getAWTEventSource();
	frame	= new PADisplay(this, awt, trader, paDetails.getName());
	frame.show();
	frame.start();
    }

// helper method to register PA with a trader

    void registerWithTrader(String paName) {
        // The offer carries one property, Name, set to the PA's name. The id returned is kept so
        // unregisterWithTrader can withdraw this exact offer.
        Property[] paProperties = new Property[1];
	Tagged tag = new Tagged(this, (paClass != null ? paClass : 
	    (paClass = classForName("UK.ac.seltavia.ics.followme.agent.PA"))));
        try {
            paProperties[0] = new Property("Name", paName);
            offerId = trader.exportOffer("/Agent/PA", 
		tag.iface(), paProperties);
	    // On success with tracing off it just returns; the trace line is all that follows.
	    if (!Debug.enabled) return;
            Debug.trace(this, "PA " + paName + " registered with trader.");
        }
        catch (TraderException e) {
	    if (Debug.enabled)
		Debug.trace(this, "caught TraderException: " + e.toString());
	    frame.error("caught TraderException: " + e.toString());
	}
    }

// helper method to un-register PA from a trader
    
    void unregisterWithTrader() {
	try {
	    trader.withdrawOffer(offerId);
	    if (!Debug.enabled) return;
	    Debug.trace(this, "PA " + paDetails.getName() + 
		" un-registered with trader.");
	} catch (TraderException e) {
	    if (Debug.enabled) 
		Debug.trace(this, "caught TraderException: " + e.toString());
	    frame.error("caught TraderException: " + e.toString());
	}
    }
    
    /**
     * Asks the trader for one random place other than this one. For a place id P the constraint is
     * "not (PlaceName ~ 'P')". A trader error is shown and yields null, and so does a null result.
     * Otherwise the first offer is returned.
     */
    public OfferInfo getOffer() {
	String s = "not (PlaceName ~ '" + 
	    thisPlace.getIdString() + "')";
	if (Debug.enabled) Debug.trace(this, 
	    "constraint is " + s);
	Policy[] pols = new Policy[1];
	OfferInfo[] offers = null;
	try {
            pols[0] = new Policy(Policy.RESOLVE_RANDOM);
            offers = trader.importOffers(
            "/AgentPlace", s, pols);
	} catch (TraderException e) {
	    if (Debug.enabled) Debug.trace(this, 
		"caught TraderException while resolving " + e.toString());
	    frame.error("caught TraderException: " + e.toString());
	}
	if (offers == null)
	    return(null);
	else
	    return(offers[0]);
    }

    /**
     * A shutdown notice is handled exactly like a Jump click.
     */
    public void notifyShutdown() {
	jump();
    }

    /**
     * Marks the PA as dying and withdraws its offer. It leaves the place and closes the window,
     * then sets the monitor last so that PAThread wakes, sees DYING and calls destroy.
     */
    public void kill() {
	state = DYING;
	if (Debug.enabled) Debug.trace(this, "1");
	unregisterWithTrader();
	thisPlace.removeAgent(super.agentId);
	if (Debug.enabled) Debug.trace(this, "2");
	frame.kill();
	if (Debug.enabled) Debug.trace(this, "3");
	moveMon.set();
	if (Debug.enabled) Debug.trace(this, "4");
    }

	public void deliver(String message){}
    public Connection getConnection() {
	return null;
    }
    public void setConnection(Connection conn){}


    // this thread waits until the PA is told to move or die,
    // and then carries out the move or destroys the PA
	
    private static class PAThread extends Thread {
	private PAImpl parent;
	private PAImpl owner;
	public PAThread(PAImpl par, PAImpl own) {
	    parent = par;
	    owner  = own;
	}
	
	public void run() {
	    if (Debug.enabled) Debug.trace(this,
		"new worker thread running: " + 
	        Thread.currentThread().toString());
	    boolean timeout = true;
	    try {
				while (timeout) {
					try {
						if(owner.moveMon.test(5000)){
							timeout = false;
						}
						else timeout = true;
					} catch (InterruptedException e) {
						if (Debug.enabled) Debug.trace(this, "PAThread: interrupted");
						timeout = false;
					}
				}
	    }
	    catch(ThreadDeath td) {
	    	// ThreadDeath is rethrown so that stopping the thread still ends it.
	    	throw td;
	    }
		if (Debug.enabled) Debug.trace(this,
	    	"state = " + owner.state);
		if (owner.state == owner.MOVING) {
	    	parent.moveTo((AgentPlace)owner.nextStop.getTagged().iface());
		} else if (owner.state == owner.DYING) {
			parent.destroy();
		}
    }

}    

    /**
     * Runs on PAThread after jump. It records the destination for restart, suspends the diary and
     * calls pendMove, and only then withdraws the trader offer. If the move fails, the diary
     * resumes and a PA still marked MOVING re-adds itself to this place and gets a new window and
     * thread through startPA.
     */
    public void moveTo(AgentPlace dest) {
	nextPlace = dest;
	try {
	    if (Debug.enabled) {
		ThreadGroup tg = Thread.currentThread().getThreadGroup();
		int a = tg.activeCount();
		Thread[] threads = new Thread[a];
		a = tg.enumerate(threads);
		for (int i=0; i<a; i++) {
		    if (Debug.enabled) Debug.trace(this, "Class = " + threads[i].getClass().getName()); 
		}
	    }
	    // the diary's alarms stop while it travels
	    diary.suspend();
	    pendMove(dest);
	    // the offer made at the old place is withdrawn; restart offers the PA anew where it arrived
	    unregisterWithTrader();
	} catch (MoveFailedException e) {
	    diary.resume();
	    if (Debug.enabled) Debug.trace(this, "caught MoveFailedException: " + e.toString());
	    // after jump the PA has left its place and closed its window: it stays here and runs again
	    if (state == MOVING) {
		state = RUNNING;
		thisPlace.addAgent(new Tagged(this, classForName("UK.ac.seltavia.ics.followme.agent.PA")));
		startPA();
	    }
	    frame.error("caught MoveFailedException: " + e.toString());
	}
    }

    /**
     * On success the PA leaves the place and closes its window, and moveMon.set wakes PAThread to
     * call moveTo. With no place found, the listeners removed by the Jump click are restored and
     * the window shown again.
     */
    public void jump() {
	state = MOVING;
	if ((nextStop = getOffer()) == null) {
	    if (Debug.enabled) Debug.trace(this, "no places to move to!");
	    frame.reset();
	    frame.show();
	    frame.message("No place to go!");
	} else {
	    if (Debug.enabled) Debug.trace(this, "Going to " +
			((AgentPlace)nextStop.getTagged().iface()).getIdString() + " (" +
			nextStop.getTagged().toString() + ")");
	    thisPlace.removeAgent(super.agentId);
	    frame.kill();
	    moveMon.set();
	}
    }


    // the 002 PA interface

    public void deliver(Document d) throws DeviceError { deliveryManager.newDeliverable(d); }
    public boolean send(Document d) throws DeviceError { return deliveryManager.newSendable(d); }
    public boolean contact(DE.fast.followme.useraccess.Connection c) throws DeviceError {
	return deliveryManager.setConnection(c);
    }
    public StorableProfile getPersonalProfile() { return profile; }
    public StorableDiary getPersonalDiary() { return diary; }
    /**
     * Access is granted only when key equals the stored password.
     */
    public boolean validateAccess(String key) { return paDetails.getPassword().equals(key); }
    public Directory getISpace() { return ispace; }
    public Iface[] getActiveTasks() { return taskManager.getAll(); }
    public void notifyFinished(String missionId) { taskManager.remove(missionId); }
    public void dispose() { kill(); }

    /**
     * Asks this place's TA factory for an id, then creates the task with that id, the mission and
     * the ISpace. Only a non-null result is recorded in taskManager.
     */
    public Iface createTA(MissionDef mission) throws Exception {
	String id = thisPlace.getTAFactory().getNewId();
	Iface ta = thisPlace.getTAFactory().create(this, mission, ispace, id);
	if (ta != null) taskManager.add(id, ta);
	return ta;
    }

    /** The PA's ISpace: a store named after the PA under ispace.location, with profile and diary. */
    void createISpace() {
	// The store root comes from the ispace.location system property, or "." if unset. Any failure
	// is only traced, which leaves ispace, profile and diary unset.
	try {
	    StoreFactoryImpl sf = StoreFactoryImpl.newUnwrapped(
		System.getProperty("ispace.location", "."), new HexStringMapper());
	    Nucleus.wrapCapsule(sf);
	    sf.init("");
	    ispace = sf.newStore(paDetails.getName()).getRootDirectory();
	    profile = new StorableProfileImpl(ispace, "PersonalProfile");
	    diary = (StorableDiaryImpl) StorableDiaryImpl.createStorableDiary(ispace, "PersonalDiary");
	} catch (Exception e) {
	    if (Debug.enabled) Debug.trace(this, "ISpace creation failed: " + e);
	}
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError, so callers need no checked exception.
     */
    static Class classForName(String className) { 
        try { 
            return Class.forName(className); 
        } catch(ClassNotFoundException e) { 
            throw new NoClassDefFoundError(e.getMessage()); 
        } 
    } 

}
