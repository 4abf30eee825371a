/*
 * Runs a mission that is described in XML. The constructor hands the mission source to
 * XMLLoader.load, which builds one component for each child of the document root through the
 * overridden create, then wraps the loaded name table in an ObjectHandler for path-based get, set
 * and directory calls. The lifecycle calls and contact are sent by reflection to every component
 * in order, and a component that lacks the method gives null. Components report completion through
 * notifyFinished, which polls each one's isFinished and tells the PA once none says false.
 */
package UK.ac.seltavia.ics.followme.mission;

import DE.fast.followme.useraccess.Connection;

import UK.ac.seltavia.ics.followme.agent.Contactable;
import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.agent.TA;
import UK.ac.seltavia.ics.followme.agentplace.AgentPlace;
import UK.ac.seltavia.ics.followme.mission.resolve.ObjectHandler;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;
import UK.ac.seltavia.ics.followme.util.file.FileUtil;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.ispace.ISException;
import UK.co.ansa.ispace.service.StoreFactoryImpl;
import UK.co.ansa.ispace.util.file.HexStringMapper;
import UK.co.ansa.mobility.MoveFailedException;

import com.ms.xml.om.Element;

public class MissionImpl extends XMLLoader implements MissionElementIface, Moveable, Contactable {

	public PA pa;
	public MissionDef mission;
	public TA ta;
	public boolean isFinished = false;
	public ObjectHandler objectHandler;

	protected final static String START_METHOD = "start";
	protected final static String STOP_METHOD = "stop";
	protected final static String SUSPEND_METHOD = "suspend";
	protected final static String RESUME_METHOD = "resume";
	protected final static String QUERY_METHOD = "isFinished";
	protected final static String CONTACT_METHOD = "contact";

	public MissionImpl() {
	}

	public MissionImpl(PA pa, Directory directory, MissionDef mission, TA ta)
			throws Exception {
    	if (Debug.enabled)
    		Debug.trace(this, "Instantiating MissionImpl.");
    		
		System.out
				.println("Copyright (c) 1998 Example Institute.");
		this.pa = pa;
		this.mission = mission;
		this.ta = ta;
		// This must come before the ObjectHandler is built, because load replaces nameLookup with
		// a table sized to the element count. Components are constructed during load, so
		// objectHandler is still null while their constructors run.
		load(mission.getSource());
		objectHandler = new ObjectHandler(pa, ta, directory, nameLookup);
	}

	/**
	 * Constructs a MissionImpl with no TA, over the PA's ISpace, or with no PA over
	 * a store named "MissionImpl" under ispace.location.
	 */
	public MissionImpl(PA pa, MissionDef mission) throws Exception {
		// With a null PA the directory comes from localSpace. The TA is always null here, so jump
		// cannot be used on a mission built this way.
		this(pa, pa != null ? pa.getISpace() : localSpace(), mission, null);
	}

	/**
	 * Opens a store named "MissionImpl" under the ispace.location system property, which defaults
	 * to the current directory, and returns that store's root directory.
	 */
	static Directory localSpace() throws ISException {
		StoreFactoryImpl sf = StoreFactoryImpl.newUnwrapped(
				System.getProperty("ispace.location", "."), new HexStringMapper());
		sf.init("");
		return sf.newStore("MissionImpl").getRootDirectory();
	}

	/**
	 * Runs the mission in the named XML file (no PA, no TA).
	 */
	public static void main(String[] args) {
		if (args.length != 1) {
			System.out.println("Usage: java MissionImpl filename - to execute Mission XML file");
			System.exit(0);
		}
		String document = FileUtil.loadFile(args[0]);
		try {
			MissionDef mission = new MissionDef(document);
			// With no PA, notifyFinished marks the mission finished but notifies no one.
			new MissionImpl(null, mission).start();
		} catch (Exception ex) {
			System.out.println("Exception on instantiating MissionImpl: " + ex);
			System.exit(0);
		}
	}

	public MissionDef getMissionDef() {
		return mission;
	}

	public void start() {
		invokeOnElements(START_METHOD, new Class[0], new Object[0]);
	}

	public void stop() {
		invokeOnElements(STOP_METHOD, new Class[0], new Object[0]);
	}

	public void suspend() {
		// The superclass saves the document as text and drops it before the components are told to
		// suspend. resume reverses the order, so the document is parsed again before any component
		// resumes.
		super.suspend();
		invokeOnElements(SUSPEND_METHOD, new Class[0], new Object[0]);
	}

	public void resume() {
		super.resume();
		invokeOnElements(RESUME_METHOD, new Class[0], new Object[0]);
	}

	public boolean isFinished() {
		return isFinished;
	}

	// Cached Class object for Connection, used as the parameter type of 'contact'
	static Class connectionClass;

	public boolean contact(Connection connection) {
		int arraylen;
		Object result;
		boolean status = false;

		Class paramClass;
		// The Class object is looked up once by name and then cached in a static field for later
		// calls.
		if (connectionClass != null)
			paramClass = connectionClass;
		else {
    		try {
				paramClass = Class.forName("DE.fast.followme.useraccess.Connection");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			connectionClass = paramClass;
		}
		Class[] classArray = new Class[1];
		classArray[0] = paramClass;

		Object[] results;
		// results has one slot for each element. A slot is null where the element has no
		// contact(Connection) method or where the call threw.
		results = invokeOnElements(CONTACT_METHOD, classArray, new Object[] {connection});

		if (Debug.enabled) {
			arraylen = results.length;
			for (int i = 0; i < arraylen; i++) {
				result = results[i];
				if (result != null && result instanceof Boolean) {
					if (((Boolean) result).booleanValue())
						Debug.trace(this, "contact[" + i + "] returned true.");
					else
						Debug.trace(this, "contact[" + i + "] returned false.");
				} else {
					Debug.trace(this, "contact[" + i + "] returned " + result);
				}
			}
		}
		arraylen = results.length;
		// The result is true as soon as any element returns Boolean true. For example, {null,
		// FALSE, TRUE} stops at i=2 with true. An empty array, or all false or null, gives false.
		for (int i = 0; !status && i < arraylen; i++) {
			result = results[i];
			if (result != null && result instanceof Boolean) {
				if (((Boolean) result).booleanValue())
					status = true;
			}
		}
		return status;
	}

	public Object get(String path) throws IllegalAccessException, ISException {
		return objectHandler.get(path);
	}

	public void set(String path, Object value) throws ISException {
		objectHandler.set(path, value);
	}
	
	public void createDirectory(String path) throws ISException {
		objectHandler.createDirectory(path);
	}

    public void deleteDirectory(String path) throws IllegalArgumentException, ISException {
       objectHandler.deleteDirectory(path);
    }

	public void jump(AgentPlace place) {
    	if (Debug.enabled) {
    		Debug.trace(this, "jump invoked to " + place.getIdString());
    	}
		try {
			// Requires a non-null ta. MoveFailedException is wrapped in an unchecked exception so
			// that jump can keep the interface's signature.
			ta.moveTo(place);
		} catch (MoveFailedException e) {
			throw new RuntimeException("Move by " + ta.getIdString() + " to "
					+ place + " failed!!!" + " threw " + e);
		}
	}

	/**
	 * Invoked to notify the mission that one of its elements finished its work.
	 * It invokes 'isFinished' on each of the mission components; if none
	 * returns false, then 'isFinished' for the mission returns true too.
	 */
	public void notifyFinished() {
		Class[] sigParams = new Class[0];
		Object[] sigValues = new Object[0];
		int len = elementData.length;
		boolean allFinished = true;
		Object result;
		// The loop stops at the first element that returns false. A null result counts as
		// finished; that covers a missing isFinished or one that threw. With zero elements the
		// mission is finished at once. For example, TRUE, null, TRUE gives finished.
		for (int i = 0; allFinished && i < len; i++) {
			result = invokeOnElement(i, QUERY_METHOD, sigParams, sigValues);
        	if (Debug.enabled)
        		Debug.trace(this, QUERY_METHOD + " invoked on element " + i + " returned " + result);
			if (result != null && result instanceof Boolean
					&& !((Boolean) result).booleanValue())
				allFinished = false;
		}
		if (allFinished) {
			isFinished = true;
			if (pa != null) {
				// This line is reached only when a PA exists, and it needs ta to be non-null.
				String taId = ta.getIdString();
				pa.notifyFinished(taId);
			}
		}
	}

	/**
	 * Creates mission components. A component class may provide either of two
	 * constructors: one with 2 args, this mission and the XML string, or one
	 * with the XML string alone. The 2 arg constructor is preferred.
	 * 
	 * @param element
	 *            the source dom element.
	 * @return the new component.
	 * @exception Exception
	 *            if the component cannot be created.
	 */
	protected Object create(Element element) throws Exception {
		String classCode = element.getTagName().toString();
		// This is null when the element has no name attribute. The factory then gets a null
		// instance name.
		String instanceName = ((String) element.getAttribute(NAME_TAG));
		if (Debug.enabled)
	    	Debug.trace(this, "MissionImpl.create with classCode=" + classCode 
	    			+ " instanceName=" + instanceName);
		// The XML handed to a component is every rule, rendered as RULE processing instructions,
		// followed by the element's own text. Any component therefore sees the full rule set.
		Object[] x = { this,
				ruleTable.toXML(RULE_TAG.toString()) + DOMUtil.toString(element) };
		// constructorExists resolves the tag through the rule table and looks for a public
		// constructor whose parameters accept this object and a String (checked with isInstance).
		// It returns false instead of throwing when the class or the constructor is missing.
		if (factory.constructorExists(classCode, x)) {
	    	if (Debug.enabled)
	    		Debug.trace(this, "MissionImpl.create with 2 args.");
	    	return factory.create(classCode, instanceName, x);
		}
		else {
			// This falls back to a constructor taking only the XML string. If that is also absent,
			// factory.create throws NoSuchMethodException and load fails.
			Object[] y = { x[1] };
	    	if (Debug.enabled)
	    		Debug.trace(this, "MissionImpl.create with 1 args.");
			return factory.create(classCode, instanceName, y);
		}
	}
	
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need not
	 * declare it.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
    	} catch ( ClassNotFoundException e ) {
    		throw new NoClassDefFoundError(e.getMessage());
    	}
	}

} // end MissionImpl
