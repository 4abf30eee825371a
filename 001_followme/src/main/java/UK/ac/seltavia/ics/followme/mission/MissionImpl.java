package UK.ac.seltavia.ics.followme.mission;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.agentplace.AgentPlace;
import UK.ac.seltavia.ics.followme.mission.resolve.ObjectHandler;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;
import UK.ac.seltavia.ics.followme.util.file.FileUtil;
import UK.co.ansa.ispace.ISException;

import com.ms.xml.om.Element;

/**
 * MissionImpl loads a mission from XML and controls the objects it creates.
 *
 */
public class MissionImpl extends XMLLoader implements MissionElementIface, Moveable {
    protected PA pa;

    protected Mission mission;
    protected ObjectHandler localHandler;

    protected static final String START_METHOD = "start";
    protected static final String STOP_METHOD = "stop";
    protected static final String SUSPEND_METHOD = "suspend";
    protected static final String RESUME_METHOD = "resume";

    //-----------------------------------------------------------------
    // PUBLIC
    //-----------------------------------------------------------------

    /**
     * Constructs a MissionImpl object.
     *
     * @param pa The PA for which Mission instance.
     * @param mission The mission instance
     * @exception Exception xml loader encountered some errors during loading
     * @see Mission
     */
    public MissionImpl(PA pa, Mission mission) throws Exception {
        if (Debug.enabled) {
            Debug.trace(this, "Instantiating MissionImpl.");
        }
        System.out.println("Copyright (c) 1998 Sample Labs.");
        this.pa = pa;
        this.mission = mission;
        load(mission.getSource());
        localHandler = new ObjectHandler(pa, nameLookup);
    }

    /**
     * A main application for obtaining and running the MissionImpl from
     * the command line.
     *
     * @param args Command line argumentation. File name must be given as a
     * single argument
     */
	public static void main(String[] args){
        if (args.length != 1) {
            System.out.println("Usage: java MissionImpl filename - to execute Mission XML file");
            System.exit(0);
        }
        String document = FileUtil.loadFile(args[0]);
        try {
            Mission mission = new Mission(document);
            new MissionImpl(null, mission).start();
        } catch (Exception ex) {
            System.out.println("Exception on instantiating MissionImpl: " + ex);
            System.exit(0);
        }
    }

    /**
     * Invokes the named method on every object embedded within this
     * MissionImpl, skipping objects on which the call fails.
     *
     * @param methodName The method that need to be invoked
     * @param paramTypes Method arguments types
     * @param args Arguments of the method
     */
    protected void invokeOnElements(String methodName, Class paramTypes[], Object args[]) {
        if (Debug.enabled) {
            Debug.trace(this, "invokeOnElements entered.");
        }
        for (int i = 0; i < elementData.length; i++) {
			Class clsName = elementData[i].getClass();
            try {
				clsName.getMethod(methodName, paramTypes).invoke(elementData[i], args);
			} catch (java.lang.Exception ex) {
                continue;
            }
		}
        if (Debug.enabled) {
            Debug.trace(this, "invokeOnElements exited.");
        }
    }

    /**
     * A Moveable implementation for starting the objects in the mission model
     */
    public void start() {
        invokeOnElements(START_METHOD, new Class[0], new Object[0]);
    }

    /**
     * A Moveable implementation for stoping the mission model
     */
    public void stop() {
        invokeOnElements(STOP_METHOD, new Class[0], new Object[0]);
    }

    /**
     * A Moveable implementation for suspending the mission model
     */
    public void suspend() {
        invokeOnElements(SUSPEND_METHOD, new Class[0], new Object[0]);
    }

    /**
     * A Moveable implementation for resuming the mission model
     */
    public void resume() {
        invokeOnElements(RESUME_METHOD, new Class[0], new Object[0]);
    }

    /**
     * A MissionElementIface implementation for obtaining an object inside the MissionImpl object space
     *
     * @param objectName A name of the object to get from the MissionImpl object space
     * @exception IllegalAccessException Thrown by the local object handler
     * @return An object.
     */
    public Object get(String objectName) throws IllegalAccessException {
        return localHandler.get(objectName);
    }

    /**
     * A MissionElementIface implementation for storing the object.
     * Not yet implemented; always throws a RuntimeException.
     *
     * @param objectName A name of the object to store to the MissionImpl object space
     * @param object Object which must be stored with the specified name in the object space.
     */
    public void set(String objectName, Object object) {
throw new RuntimeException("MissionImpl.set() NOT YET IMPLEMENTED!!!");
    }

    /**
     * A MissionElementIface implementation for creating new mission directory in the model.
     * Not yet implemented; always throws a RuntimeException.
     *
     * @param missionName A name of the mission under which directory must be created
     */
    public void createDirectory(String missionName) throws ISException {
throw new RuntimeException("MissionImpl.createDirectory() NOT YET IMPLEMENTED!!!");
    }

    /**
     * A MissionElementIface implementation for deleting existing mission directory from the model.
     * Not yet implemented; always throws a RuntimeException.
     *
     * @param missionName A name of the mission under which directory must be deleted
     */
    public void deleteDirectory(String missionName) throws IllegalArgumentException, ISException {
throw new RuntimeException("MissionImpl.deleteDirectory() NOT YET IMPLEMENTED!!!");
    }

    /**
     * A MissionElementIface implementation for migrating the agent associated with the mission.
     * Not yet implemented; always throws a RuntimeException.
     *
     * @param agentPlace A reference to the agent place on which need to be migrated.
     */
    public void jump(AgentPlace agentPlace) {
throw new RuntimeException("MissionImpl.jump() NOT YET IMPLEMENTED!!!");
    }

    //-----------------------------------------------------------------
    // PROTECTED
    //-----------------------------------------------------------------

    /**
     * An overriden method for creating mission object, will pass
     * a reference to the MissionImpl as the first constructor argument
     * such that objects constructed by the factory will be aware of it.
     *
     * @param element XML element containing the complete namespace
     * @exception Exception Various exceptions thrown during construction
     * @return An object.
     */
    protected Object create(Element element) throws Exception {
        String javaClass = element.getTagName().toString();
        String name = (String)element.getAttribute(NAME_TAG);
        Object[] constructionArgs = new Object[2];
        constructionArgs[0] = this;
        String rules = ruleTable.toXML(RULE_TAG.toString());
        String declaration = DOMUtil.toString(element);
        constructionArgs[1] = rules + declaration;
        if (Debug.enabled) {
            Debug.trace(this, "MissionImpl.create with classCode=" + javaClass + " instanceName="+name);
        }
        return factory.create(javaClass, name, constructionArgs);
    }

}
