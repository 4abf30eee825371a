package UK.ac.seltavia.ics.followme.mission;

/**
 * Interface defines the methods that provide object instantiation
 * facilities and notation conversion.
 * <br><br>
 * A typical implementation is available as OFImpl.
 *
 */
interface ObjectFactory{

    /**
     * Creates an object with the specified instanceName and
     * invokes the default constructor.
     * <P>
     *
     * @param javaClass The name of the class that will be attempted to be
     * loaded and an instance created.
     * @param instanceName The name of object that is being created.
     *
     * @return A Java Object.
     * @exception Exception A Java Exception is generated if the object could
     * not be created during loading or construction.
     */
    public Object create(String javaClass, String instanceName) 
        throws Exception;

    /**
     * Creates an object with the specified instanceName and
     * invokes the most suitable matching constructor from the
     * given constructorArgs.
     * <P>
     * Example usage,
     * <pre>
     * Object[] constructorArgs;
     * Ruletable rules = new Ruletable();
     * rules.put("java.util.Date implements EGDate");
     * 
     * ObjectFactory factory = new OFImpl(rules);
     * Object obj = factory.create("EGDate", "Date", constructorArgs);
     * </pre>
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
     */
    public Object create(String javaClass, 
                         String instanceName, 
                         Object[] constructorArgs) 
        throws Exception;

    /**
     * Method is provided to allow the rules to be set dynamically.
     *
     * @param ruleTable A Ruletable containing rules used to perform
     * just-in-time namespace mappings.
     */
    public void setRuletable(Ruletable ruleTable);

}
