package UK.ac.seltavia.ics.followme.mission;

import UK.ac.seltavia.ics.followme.util.FMHashtable;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * An implementation of a table of construction rules, specifying how to interpret an
 * xml statement. Tag names in the ruleTable specification are mapped to the
 * classes of objects which are to be created. The `direction' of the mapping is
 * inverted, so that one may specify, for example, that on encountering a tag
 * `SW' the object of type `UK.ac.seltavia.followme.sw.SWSensor' should be created.
 * <p>
 * These rules are passed to all the objects created, so that they can ensure
 * consistent name assignment when constructing XML and hence producing type
 * code text for transmission.
 * 
 * @see ObjectFactory
 */
public class Ruletable extends FMHashtable {

	/**
	 * A list of white space characters which may appear between tokens in the
	 * rule
	 */
	protected static final String RULE_DELIMITERS = " \"\n\r\t";

    /**
     * The rule which shows that a tag name is qualified with a fully qualified class name.
     */
    protected static final String RULE_QUALIFIER = "implements";

    /**
	 * Default constructor
	 */
	public Ruletable() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param initialCapacity
	 *                   the initial size of the hash table.
	 */
	public Ruletable(int initialCapacity) {
		super(initialCapacity);
	}

	/**
	 * Constructor
	 * 
	 * @param initialCapacity
	 *                   the initial size of the hash table.
	 * @param loadFactor
	 *                   the factor by which the hash table will be expanded in
	 *                   size whenever it is filled.
	 */
	public Ruletable(int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor);
	}

	/**
	 * Put a rule mapping from a tag name to a class.
	 * 
	 * @param rule
	 *                   the rule text, of the form 'class implements tag'.
	 * @return the result of storing the mapping in the hash table.
	 * @exception ParseException
	 *                       when the rule can't be parsed.
	 */
	public Object put(String rule) throws ParseException {
		String t0 = null;
		String t1 = null;
		String t2 = null;
		StringTokenizer st = new StringTokenizer(rule, RULE_DELIMITERS);
		if (st.hasMoreElements()) {
			t0 = (String) st.nextElement();
		}
		if (st.hasMoreElements()) {
			t1 = (String) st.nextElement();
		}
		if (st.hasMoreElements()) {
			t2 = (String) st.nextElement();
		}
		if (RULE_QUALIFIER.equals(t1) && t0 != null && t2 != null) {
			return super.put(t2, t0);
		} else
			throw new ParseException("Illegal rule " + rule);
	}

	/**
	 * Returns an XML String representation of the ruletable.
	 * 
	 * @param name
	 *                   the processing instruction name.
	 * @return the rules as XML processing instructions, one per line.
	 */
	public String toXML(String name) {
		Enumeration e;
		StringBuffer ruleList = new StringBuffer();

		for (e = keys(); e.hasMoreElements();) {
			Object val = e.nextElement();

			ruleList.append("<?" + name + " ");

			String value = (String) get(val);
			ruleList.append(value + " " + RULE_QUALIFIER + " " + (String) val);
			ruleList.append(" ?>\n");
		}
		return ruleList.toString();
	}

}
