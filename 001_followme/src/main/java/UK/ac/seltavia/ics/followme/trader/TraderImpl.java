/*
 * Runs the FollowMe trader as a standalone service. main builds one instance, registers it with
 * the TrivTrader under two names (one for each interface), and then blocks so that remote calls
 * can arrive. Each Trader and TraderAdmin operation passes its arguments to the single
 * ContextManager and wraps the call in entry and exit traces when Debug.enabled is set. Exceptions
 * from the manager pass through unchanged. importOffers is the only operation that does extra
 * work: it filters the matched offers through a new PolicyManager before returning them.
 */
package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.flexinet.core.naming.Tagged;
import UK.co.ansa.flexinet.test.FNetTest;
import UK.co.ansa.flexinet.trivtrader.FNetTrader;

/**
 * FollowMe Trader implementation.
 * Implements the Trader and TraderAdmin interfaces.
 * They are respectively bound to TrivTrader service
 * names "FollowMeTrader" and "FollowMeTraderAdmin".
 */
public final class TraderImpl implements Trader, TraderAdmin {

    /**
     * Holds the state behind every operation. The same instance is registered under both service
     * names, so admin changes made through one name are seen by lookups made through the other.
     */
    private ContextManager contextManager = new ContextManager();
    private PolicyManager policyManager;

    /**
     * These cache the interface classes for main. Each ternary in main loads its class on first
     * use and stores it here, and a non-null value is reused as is.
     */
    static Class traderClass;
    static Class traderAdminClass;

    /**
     * Entry point for FollowMe Trader application.
     */
    public static void main(String args[]) {

	// Tracing is enabled for the trader package before the instance is built, so every later
	// Debug.enabled check in this class takes the tracing branch.
	Debug.setDebug("UK.ac.seltavia.ics.followme.trader", true);

	TraderImpl traderImpl = new TraderImpl();

	// When this is null, neither interface is registered and only a trace is written. main still
	// prints the ready message and blocks.
	FNetTrader trader = FNetTest.getTrader();
	if (trader != null) {

	    // Binds the name to the Trader interface class. The same traderImpl object is bound again
	    // below for TraderAdmin.
	    trader.put(
		"FollowMeTrader",
		traderImpl,
		traderClass != null
		    ? traderClass
		    : ( traderClass =
			classForName("UK.ac.seltavia.ics.followme.trader.Trader")
		      )
	    );
	    if (Debug.enabled) {
		Debug.trace("exported Trader interface to TrivTrader.");
	    }
	    trader.put(
		"FollowMeTraderAdmin",
		traderImpl,
		traderAdminClass != null
		    ? traderAdminClass
		    : ( traderAdminClass =
			classForName(
			    "UK.ac.seltavia.ics.followme.trader.TraderAdmin"
			)
		      )
	    );
	    if (Debug.enabled) {
		Debug.trace("exported TraderAdmin interface to TrivTrader.");
	    }
	}
	else if (Debug.enabled) {
	    Debug.trace("failed to get TrivTrader.");
	}

	System.out.println("FollowMe Trader ready.");
	// Suspends the main thread indefinitely, and nothing in this class resumes it, so main never
	// returns on its own.
	Thread.currentThread().suspend();	// wait for remote requests
    } 

    // Trader and TraderAdmin operation implementations.

    public TraderImpl() {
	super();
    }

    public void createContext(
	String contextName, String parentContextName,
	ContextProfile contextProfile
    ) throws BadContextNameEx,
	     ContextNotFoundEx,
	     ContextAlreadyExistsEx
    {
	if (Debug.enabled) {
	    Debug.trace(this, "entering createContext");
	}
	contextManager.createContext(
	    contextName, parentContextName, contextProfile
	);
	if (Debug.enabled) {
	    Debug.trace(this, "leaving createContext");
	}
    }

    public void removeContext(String contextName)
	throws BadContextNameEx,
	       ContextNotEmptyEx,
	       ContextNotFoundEx
    {
	if (Debug.enabled) {
	    Debug.trace(
		this, "entering removeContext with argument " + contextName
	    );
	}
	contextManager.removeContext(contextName);
	if (Debug.enabled) {
	    Debug.trace(this, "leaving removeContext");
	}
    }


    public ContextInfo getContextInfo(String contextName)
	throws BadContextNameEx,
	       ContextNotFoundEx
    {
	if (Debug.enabled) {
	    Debug.trace(
		this, "entering getContext with argument " + contextName
	    );
	}
	ContextInfo contextInfo = contextManager.getContextInfo(contextName);
	if (Debug.enabled) {
	    Debug.trace(this, "leaving getContext");
	}
	return contextInfo;
    }


    public void setContextProfile(
	String contextName, ContextProfile contextProfile
    ) throws BadContextNameEx,
	     ContextNotFoundEx,
	     BadContextProfileEx
    {
	if (Debug.enabled) {
	    Debug.trace(
		this,
		"entering addContextProfile with argument " + contextName
	    );
	}
	contextManager.setContextProfile(contextName, contextProfile);
	if (Debug.enabled) {
	    Debug.trace(this, "leaving addContextProfile");
	}
    }


    public void addMission(String contextName, MissionDef mission)
	throws BadContextNameEx,
	       ContextNotFoundEx
    {
	if (Debug.enabled) {
	    Debug.trace(
		this, "entering addMission with argument " + contextName
	    );
	}
	contextManager.addMission(contextName, mission);
	if (Debug.enabled) {
	    Debug.trace(this, "leaving addMission");
	}
    }

    public void removeMission(String contextName, MissionDef mission)
	throws BadContextNameEx,
	       ContextNotFoundEx,
	       MissionNotFoundEx
    {
	if (Debug.enabled) {
	    Debug.trace(
		this, "entering removeMission with argument " + contextName
	    );
	}
	contextManager.removeMission(contextName, mission);
	if (Debug.enabled) {
	    Debug.trace(this, "leaving removeMission");
	}
    }

    public OfferInfo[] importOffers(
	String contextName, String constraint, Policy[] policySeq
    ) throws BadContextNameEx,
	     ContextNotFoundEx,
	     BadPolicyEx,
	     BadConstraintEx,
	     ProfileNotFoundEx
    {
	if (Debug.enabled) {
	    Debug.trace(
		this, "entering importOffers for context " + contextName
	    );
	}

	// The manager returns the context's offers that match the constraint. The result may be null,
	// and the null check below handles that case.
	OfferInfo[] offerInfoSeq =
	    contextManager.get(contextName, constraint);

	// A null result skips policy evaluation and is returned unchanged; the trace reports it as 0
	// offers. Otherwise a new PolicyManager is built for each call from these offers and the
	// caller's policies, and the result of evaluate replaces the list.
	if (offerInfoSeq != null) {
	    PolicyManager policyManager =
		new PolicyManager(offerInfoSeq, policySeq);
	    offerInfoSeq = policyManager.evaluate();
	}
	if (Debug.enabled) {
	    String countString = offerInfoSeq == null
	      ? "0"
	      : new Integer(offerInfoSeq.length).toString();
	    Debug.trace(
		this,
		"leaving importOffers, returning " +
		countString + " offer(s)"
	    );
	}
	return offerInfoSeq;
    }


    public OfferId exportOffer(
	String contextName, Tagged tagged, Property[] propertySeq
    ) throws BadContextNameEx,
	     ContextNotFoundEx,
	     BadPropertyEx,
	     DuplicatePropertyEx,
	     MandatoryMissingEx,
	     ProfileNotFoundEx
    {
	if (Debug.enabled) {
	    Debug.trace(
		this, "entering exportOffer to context " + contextName
	    );
	}

	// The OfferId comes from the manager. Clients pass it later to modifyOffer, withdrawOffer and
	// getOfferInfo.
	OfferId id = contextManager.add(contextName, tagged, propertySeq);

	if (Debug.enabled) {
	    Debug.trace(this, "leaving exportOffer");
	}
	return id;
    }

    public OfferId exportOffer(
	String contextName, Iface iface, Property[] propertySeq
    ) throws BadContextNameEx,
	     ContextNotFoundEx,
	     BadPropertyEx,
	     DuplicatePropertyEx,
	     MandatoryMissingEx,
	     ProfileNotFoundEx
    {
	// Wraps the bare Iface in a Tagged and calls the other overload, so both forms share the same
	// tracing and storage path.
	return exportOffer(contextName, new Tagged(iface), propertySeq);
    }


    public void modifyOffer(OfferId Id, Property[] propertySeq)
	throws BadOfferIdEx,
	       DuplicatePropertyEx,
	       ModifyStaticPropEx,
	       BadPropertyEx
    {
	if (Debug.enabled) {
	    // Id.toString() runs only while tracing is on. In that case a null Id throws
	    // NullPointerException here before the manager is reached.
	    Debug.trace(
		this, "entering modifyOffer with id " + Id.toString() 
	    );
	}
	contextManager.modify(Id, propertySeq);
	if (Debug.enabled) {
	    Debug.trace(this, "leaving modifyOffer");
	}
    }


    public void withdrawOffer(OfferId Id)
	throws BadOfferIdEx
    {
	if (Debug.enabled) {
	    Debug.trace(
		this, "entering withdrawOffer with argument " + Id.toString()
	    );
	}
	contextManager.remove(Id);
	if (Debug.enabled) {
	    Debug.trace(this, "leaving withdrawOffer");
	}
    }


    public OfferInfo getOfferInfo(OfferId Id)
	throws BadOfferIdEx
    {
	if (Debug.enabled) {
	    Debug.trace(
		this, "entering getOfferInfo with argument " + Id.toString()
	    );
	}
	OfferInfo offerInfo = contextManager.detail(Id);
	if (Debug.enabled) {
	    Debug.trace(this, "leaving getOfferInfo");
	}
	return offerInfo;
    }


    /**
     * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
     * @param className Fully-qualified name of the required class.
     * @return Class object for specified name.
     */
    static Class classForName(String className) {
	try {
	   return Class.forName(className);
	}
	catch(ClassNotFoundException e) {
	    // The checked exception becomes an unchecked Error so that main, which declares no checked
	    // exceptions, can call this inside its ternaries. The exception message is carried over.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
