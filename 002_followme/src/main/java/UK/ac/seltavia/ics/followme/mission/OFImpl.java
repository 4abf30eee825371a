package UK.ac.seltavia.ics.followme.mission;

import java.lang.reflect.Constructor;

/**
 * Implementation of an Object Factory for FollowMe. Applications can use the
 * methods of this class to instantiate objects within FollowMe by giving a
 * mapping from a tag name to a class which must be loaded and instantiated.
 * 
 * @see ObjectFactory
 * @see Ruletable
 */
public class OFImpl implements ObjectFactory {
	/**
	 * A table of construction rules, specifying how to interpret an
	 * xml statement. Tag names in the xml specification are mapped to the
	 * classes of objects which are to be created. The `direction' of the 
	 * mapping is inverted, so that one may specify, for example, that on
	 * encountering a tag `SW' the object of type `UK.ac.seltavia.followme.sw.SWSensor'
	 * should be created.
	 */
	public Ruletable ruleTable;

	/**
	 * Default constructor assigns no rule table.
	 *
	 */
	public OFImpl() {
		ruleTable = null;
	}

	/**
	 * Constructor assigns a table of construction rules.
	 *
	 * @param ruleTable the table of construction rules which are to be used to 
	 * interpret an xml statement.
	 */
	public OFImpl(Ruletable ruleTable) {
		this.ruleTable = ruleTable;
	}

    public void setRuletable(Ruletable ruleTable) {
		this.ruleTable = ruleTable;
	}

	/**
	 * Creates an instance of an object. Throws a ClassNotFoundException if
	 * applying the rules to the 'classCode' fails to yield a loadable class.
	 * This method is used when simple default constructors of the object are
	 * to be instantiated.
	 * 
	 * @param classCode the tag name of the class of object to be instantiated.
	 * @param instanceName the name of the object instance (not used here).
	 * @return the object instance.
	 * @exception Exception allows anything to be thrown.It depends on what the
	 *                   user throws at creation time.
	 */
	public Object create(String classCode, String instanceName) throws Exception {
		return create(classCode, instanceName, new Object[0]);
	}

	/**
	 * Creates an instance of an object. Uses reflection to find first
	 * constructor with correct number and types of arguments and calls newInstance.
	 * 
	 * @param classCode the tag name of the class of object to be instantiated.
	 * @param instanceName the name of the object instance (not used here).
	 * @param args The arguments which are to be passed to a matching constructor
	 *            for the Class associated with the tag 'classCode'.
	 * @return the object instance.
	 * @exception Exception allows anything to be thrown. It depends on what the
	 *                   user throws at creation time.
	 */
	public Object create(String classCode, String instanceName,
			Object args[]) throws Exception {
		String classname = classCode;
		Class idClass;

		if (ruleTable != null && ruleTable.containsKey(classCode)) {
			classname = (String) ruleTable.get(classCode);
		}

		idClass = Class.forName(classname);
		Constructor cst = getConstructor(idClass, args);
		return cst.newInstance(args);
	}

	/**
	 * Returns true if create(classCode, args) will find the named constructor,
	 * false otherwise. Note that this does not actually call the method and
	 * create a new object instance.
	 * 
	 * @param classCode the tag name of the class of object to be instantiated.
	 * @param args The arguments which are to be passed to a matching constructor
	 *            for the Class associated with the tag 'classCode'.
	 * @return true if an implementing class exists, false otherwise.
	 */
    public boolean constructorExists(String classCode, Object args[]) {
        String classname = classCode;
        Class idClass;

        if (ruleTable != null && ruleTable.containsKey(classCode)) {
            classname = (String) ruleTable.get(classCode);
        }

        try {
            idClass = Class.forName(classname);
            getConstructor(idClass, args);
            return true;
        }
        catch (Exception e) {
        	return false;
        }
    }

	/**
	 * Gets the first public constructor with a matching signature.
	 * 
	 * @param className The class to be searched for a constructor which matches
	 *            the arguments provided.
	 * @param args The arguments to be passed to the constructor when the object
	 *            is instantiated.
	 * @return a Constructor with a matching signature.
	 */
	protected static Constructor getConstructor(Class className, Object args[])
			throws NoSuchMethodException, SecurityException {
		Constructor m[] = className.getConstructors();
		int l;

		if (m != null && args != null) {
			l = m.length;
			for (int i = 0; i < l; i++) {
				if (argsMatchParams(args, m[i].getParameterTypes())) {
					return m[i];
				}
			}
		}

		throw new NoSuchMethodException("No constructor found.");
	}

	/**
	 * Checks whether the arguments match a list of parameter types.
	 * 
	 * @param args The arguments which are to be matched to a parameter
	 *            statement.
	 * @param params The parameter list.
	 * @return true if a match was found.
	 */
	protected static boolean argsMatchParams(Object args[], Class params[]) {
		if (args != null && params != null) {
			int leng = args.length;

			if (leng != params.length)
				return false;

			for (int i = 0; i < leng; ++i) {
				if (!(params[i].isInstance(args[i])))
					return false;
			}

			return true;
		} else
			return false;
	}

}
