package UK.ac.seltavia.ics.followme.mission;

/**
 * An Object Factory allows FollowMe to create objects according in a way which
 * makes them visible to the FollowMe program. Applications can use the methods
 * of an ObjectFactory to instantiate objects with FollowMe by giving a mapping
 * from a tag name to a class which must be loaded and instantiated.
 *
 * @see Ruletable
 */
public interface ObjectFactory {

	/**
	 * Creates an instance of an object. Throws a ClassNotFoundException if
	 * applying the rules to the 'classCode' fails to yield a loadable class.
	 * 
	 * @param classCode
	 *            the tag name of the class of object to be instantiated.
	 * @param instanceName
	 *            the name which the object instance is to be assigned.
	 * @return the object instance.
	 * @exception Exception
	 *                allows anything to be thrown.It depends on what the user
	 *                throws at creation time.
	 */
	Object create(String classCode, String instanceName) throws Exception;

	/**
	 * Creates an instance of an object. Uses reflection to find first
	 * constructor with correct number and types of arguments and calls
	 * newInstance.
	 * 
	 * @param classCode
	 *            the tag name of the class of object to be instantiated.
	 * @param instanceName
	 *            the name which the object instance is to be assigned.
	 * @param args
	 *            The arguments which are to be passed to a matching
	 *            constructor for the Class associated with the tag 'classCode'.
	 * @return the object instance.
	 * @exception Exception
	 *                allows anything to be thrown. It depends on what the user
	 *                throws at creation time.
	 */
	Object create(String classCode, String instanceName, Object args[]) throws Exception;

	/**
	 * Returns true if an implementing class with a constructor matching the
	 * given arguments exists for the FollowMe component with the name specified
	 * by the first argument using the rule set in the 'setRuletable' method,
	 * false otherwise. Note that the existence of a constructor is only
	 * checked; no object is created.
	 * 
	 * @param classCode
	 *            the tag name of the class of object to be instantiated.
	 * @param args The arguments which are to be passed to a matching constructor
	 *            for the Class associated with the tag 'classCode'.
	 * @return true if an implementing class exists, false otherwise.
	 */
    boolean constructorExists(String classCode, Object args[]);

    /**
     * Assigns a table of construction rules, specifying how to interpret an
     * xml statement. Tag names in the xml specification are mapped to the
     * classes of objects which are to be created.
     * 
     * @param ruletable the table of construction rules which are to be used to
     *                  interpret an xml statement.
     */
    void setRuletable(Ruletable ruletable);

}
