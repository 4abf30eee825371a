package UK.ac.seltavia.ics.followme.mission;

import java.lang.reflect.Constructor;

/**
 * Class provides the implementation of a ObjectFactory.  It allows
 * late-namespace binding to occur at runtime rather than compile time.
 * In doing so objects can be created even if classes do not exist at
 * compile time.<br>
 * Rules maybe added to the Ruletable maintained by this object.  These
 * are used to convert a class from one namespace to another before it is
 * loaded and instances of the class created.<br>
 * Example usages,
 * <pre>
 * ObjectFactory factory = new OFImpl(null);
 *
 * // No reference to String made during compile time.
 * // Namespace conversion not necessary.
 * Object obj = factory.create("java.lang.String", "Value");
 *
 * // No dependency on java.math.BigInteger during compile time.
 * // Namespace conversion required.
 * Ruletable rules = new Ruletable();
 * rules.put("java.math.BigInteger implements EGBigInteger"); 
 * factory = new OFImpl(rules);
 * obj = factory.create("EGBigInteger", "Value", new Object[] {"42"});
 * </pre>
 *
 * @see Ruletable
 *
 */
class OFImpl implements ObjectFactory {

    protected Ruletable ruleTable;

    /**
     * Creates an ObjectFactory using the given Ruletable, which may be null.
     *
     * @param ruleTable A Ruletable containing rules used to perform
     * just-in-time namespace mappings.
     * 
     */
    public OFImpl(Ruletable ruleTable) {
        this.ruleTable = ruleTable;
    }

    /**
     * Method is provided to allow the rules to be set dynamically.
     *
     * @param ruleTable A Ruletable containing rules used to perform
     * just-in-time namespace mappings.
     */
    public void setRuletable(Ruletable ruleTable) {
        this.ruleTable = ruleTable;
    }

    /**
     * Creates an object with the specified instanceName and
     * invokes the no-argument constructor.
     *
     * @param javaClass The name of the class that will be attempted to be
     * loaded and an instance created.
     * @param instanceName The name of object that is being created.
     *
     * @return A Java Object.
     * @exception Exception A Java Exception is generated if the object could
     * not be created during loading or construction.
     * @see ObjectFactory
     */
    public Object create(String javaClass, String instanceName) throws Exception {
        return create(javaClass, instanceName, new Object[0]);
    }

    /**
     * Creates an object with the specified instanceName and
     * invokes the first constructor matching the
     * given constructorArgs.
     *
     * @param javaClass The name of the class that will be attempted to be
     * loaded and an instance created.
     * @param instanceName The name of object that is being created.
     * @param constructorArgs Array containing objects that maybe used as
     * arguments when invoking the constructor.
     *
     * @return Object A Java Object.
     * @exception Exception A Java Exception is generated if the object could
     * not be created during loading or construction.
     * @see ObjectFactory
     */
    public Object create(String javaClass, String instanceName, Object[] constructorArgs) throws Exception {
        String className = javaClass;
        if (ruleTable != null && ruleTable.containsKey(javaClass)) {
            className = (String)ruleTable.get(javaClass);
        }
        Class tempClass = Class.forName(className);
        Constructor constructor = getConstructor(tempClass, constructorArgs);
        return constructor.newInstance(constructorArgs);
    }

    //-----------------------------------------------------------------
    // PROTECTED
    //-----------------------------------------------------------------

    protected static Constructor getConstructor(Class tempClass, Object[] constructorArgs) throws
                                                NoSuchMethodException, SecurityException {
        Constructor[] constructors = tempClass.getConstructors();

        if (constructors != null && constructorArgs != null) {
            int noctors = constructors.length;
            for (int i = 0; i < noctors; i++) {
                if (argsMatchParams(constructorArgs, constructors[i].getParameterTypes()) == true) {
                    return constructors[i];
                }
            }
        }
        throw new NoSuchMethodException("No constructor found.");
    }

    protected static boolean argsMatchParams(Object[] args, Class[] params) {
        if (args != null && params != null) {
            int ncount1 = args.length;
            int ncount2 = params.length;
            if (ncount1 != ncount2) {
                return false;
            }
            for (int j = 0; j < ncount1; j++) {
                if (params[j].isInstance(args[j]) == false) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

}
