package UK.ac.seltavia.ics.followme.mission;

import UK.ac.seltavia.ics.followme.util.dom.ParseException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Class defines the Rule Table.  This allows namespace conversion rules
 * (e.g. mapping an alias to a Java class) to be stored and later
 * written out to a String in XML format.<br>
 * Rules take the form:-
 * <pre>
 *      javaClassSrc implements javaClassDst</pre>
 * Here <i>javaClassDst</i> is mapped to <i>javaClassSrc</i>. 
 */
class Ruletable extends Hashtable {

    protected static final String RULE_DELIMITERS = " \"\n\r\t";
    protected static final String RULE_QUALIFIER = "implements";

    /**
     * Constructs a new, empty rule table with a default capacity
     * and load factor.
     */
    public Ruletable() {
        super();
    }

    /**
     * Constructs a new, empty rule table with the specified initial
     * capacity and the default load factor.
     *
     * @param initialCapacity The initial capacity of the hashtable
     */
    public Ruletable(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Constructs a new, empty rule table with the specified initial
     * capacity and the specified load factor.
     *
     * @param initialCapacity The initial capacity of the hashtable
     * @param loadFactor A measurement that determines how full the hashtable
     * is allowed to become before rehashing
     */
    public Ruletable(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    /**
     * Parses a rule and places it into the Ruletable, keyed by its
     * destination class name.
     * <P>
     *
     * @param rule A String containing a namespace mapping rule.
     * @return prior value associated with specified key, or null if none.
     * @exception ParseException An exception caused by an ill-formed rule.
     */
    public Object put(String rule) throws ParseException {
        StringTokenizer ruleTokenizer = new StringTokenizer(rule, RULE_DELIMITERS);
        String javaClassSrc = null;
        String qualifier = null;
        String javaClassDst = null;
        if (ruleTokenizer.hasMoreElements() == true) {
            javaClassSrc = (String)ruleTokenizer.nextElement();
        }
        if (ruleTokenizer.hasMoreElements() == true) {
            qualifier = (String)ruleTokenizer.nextElement();
        }
        if (ruleTokenizer.hasMoreElements() == true) {
            javaClassDst = (String)ruleTokenizer.nextElement();
        }
        if (RULE_QUALIFIER.equals(qualifier) == true && javaClassSrc != null && javaClassDst != null) {
            return super.put(javaClassDst, javaClassSrc);
        }
        throw new ParseException("Illegal rule " + rule);
    }

    /**
     * Returns the contents of the rule table in XML format.
     *
     * @param tag is a String description of the tag used to mark each rule
     * @return A String version of the Ruletable in XML format.
     */
    public String toXML(String tag) {
        StringBuffer rules = new StringBuffer();

        Enumeration dstKeys = keys();
        while (dstKeys.hasMoreElements() == true) {
            String javaClassDst = (String)dstKeys.nextElement();
            rules.append("<?" + tag + " ");
            String javaClassSrc = (String)this.get((Object)javaClassDst);
            rules.append(javaClassSrc + " " +  RULE_QUALIFIER + " " +  javaClassDst);
            rules.append(" ?>\n");
        }
        return rules.toString();
    }
}
