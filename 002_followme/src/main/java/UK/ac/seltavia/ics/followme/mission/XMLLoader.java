package UK.ac.seltavia.ics.followme.mission;

import UK.ac.seltavia.ics.followme.util.FMHashtable;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;
import UK.ac.seltavia.ics.followme.util.dom.FilteredElementIterator;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;
import com.ms.xml.parser.ParseException;
import com.ms.xml.util.Name;
import com.ms.xml.util.StringInputStream;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * XMLLoader class fetches an XML string, parses and loads its elements,
 * creating objects appropriately and calls the start/stop routine supported by
 * each element.
 * <p>
 * Supports storing the mission in text form so that it can be transmitted in a
 * fastagent migration.
 * 
 * @see MissionDef
 * @see Document
 */
public class XMLLoader {

	/**
	 * The parsed XML document. Transient so that it is not serialized.
	 */
	protected transient Document document;

	/**
	 * The XML Mission specification, stored so that the Mission can be
	 * serialized as a character string. The mission document is restored by
	 * parsing this string on arrival at the new site within the 'resume'
	 * method.
	 */
	public String storedXMLText = null;

	/**
	 * Rule Table which maps the tag name in the mission document on to an
	 * implementation class.
	 */
	public Ruletable ruleTable;

	/**
	 * Object factory which applications use to instantiate objects with
	 * FollowMe by giving a mapping from a tag name to a class which must be
	 * loaded and instantiated.
	 */
	public ObjectFactory factory;

	/**
	 * Stores an ordered list of elements
	 */
	public Object elementData[];

	/**
	 * Stores the list of names to which objects are assigned. Decoupling of the
	 * 'elements' structure from the names provides an ability to add derived
	 * objects and access them in an orderly fashion even though their names are
	 * built dynamically
	 */
	public FMHashtable nameLookup;

	/**
	 * Used to decode the XML tag which determines whether a particular line of
	 * XML text is a new rule.
	 */
	protected final static Name RULE_TAG = Name.create("RULE");

	/**
	 * Used to decode the XML tag which determines whether the name of a
	 * component is being specified
	 */
	protected final static Name NAME_TAG = Name.create("name");

	/**
	 * Default constructor. Assigns a name lookup table with only one bucket
	 * and an object factory without rules.
	 */
	public XMLLoader() {
		if (Debug.enabled)
			Debug.trace(this, "Instantiating XMLLoader.");
		nameLookup = new FMHashtable(1);
		factory = new OFImpl();
	}

	
    public Object elementAt(int index) {
    	return elementData[index];
    }

	/**
	 * Returns the object previously assigned to the name parameter 'symbol'. If
	 * no object has been added, null is returned
	 * 
	 * @param symbol
	 *            the name for which the associated object is to be returned
	 * @return the object which has been assigned to 'symbol'
	 */
	public Object getElement(String symbol) {
		return nameLookup.get(symbol);
	}

	/**
	 * Returns true if an object has been assigned to the name parameter
	 * 'symbol', false otherwise.
	 * 
	 * @param symbol the name for which the associated object is to be returned
	 * @return true if an object has been assigned to 'symbol', false otherwise
	 */
	public boolean contains(String symbol) {
		return nameLookup.containsKey(symbol);
	}

	/**
	 * Returns a new vector containing the objects within the mission which have
	 * been created from the XML statement provided in the load function.
	 * 
	 * @return the vector of elements, or null if nothing has been loaded
	 */
	public Vector elements() {
    	if (elementData == null)
    		return null;
    	int length = elementData.length;
    	Vector elementVector = new Vector(length);
    	for (int i = 0; i < length; i++) {
    		elementVector.addElement(elementData[i]);
    	}
    	return elementVector;
	}


	/**
	 * Returns the number of objects which are successfully created.
	 * @return the number of objects
	 */
	public int size() {
    	if (elementData == null)
    		return 0;
    	return elementData.length;
	}

	/**
	 * Parse the xml walk every child of the datasegment and load every class along the way.
	 *
	 * @param xmlstring the mission specification in standard FollowMe XML format.
	 * @exception Exception an exception raised on parsing the XML mission statement.
	 */
	public void load(String xmlstring) throws Exception {
		StringInputStream ls = new StringInputStream(xmlstring);

		document = new Document();
		if (Debug.enabled)
			Debug.trace(this, "XMLLoader.load: Parsing XML document.");

		try {
			document.load(ls);
		} catch (com.ms.xml.parser.ParseException ex) {
			document.reportError(ex, System.out);
			throw new UK.ac.seltavia.ics.followme.util.dom.ParseException(ex.getMessage(), ex.line);
		}

		// Construct the ruletable which is used to decode the XML tags
		ruleTable = buildRules(document);
		factory.setRuletable(ruleTable);

		Vector children = DOMUtil.getChildren(document.getRoot(), null, 0);
		int size = children.size();
		elementData = new Object[size];
		nameLookup = new FMHashtable(size);

		for (int i = 0; i < size; i++) {
			Element child = (Element)children.elementAt(i);
			String symbolName = (String)child.getAttribute(NAME_TAG);

			elementData[i] = create(child);
			if (symbolName != null) {
				if (nameLookup.containsKey(symbolName))
					throw new UK.ac.seltavia.ics.followme.util.dom.ParseException("Duplicated object name within XML.");
				nameLookup.put(symbolName, elementData[i]);
			}
		}
		
    	if (Debug.enabled)
    		Debug.trace(this, "XMLLoader.load: Parsing completed.");
	}

	/**
	 * Returns the loaded document as XML text.
	 * 
	 * @return the document text, or null if no document is loaded.
	 */
	public String toString() {
		if (document == null)
			return null;
		return DOMUtil.toString(document);
	}

	/**
	 * Invokes the method 'methodName' on the ith element of
	 * 'elementData[]'
	 * 
	 * @param i the index of the element on which the method is to be invoked
	 * @param methodName the name of the method which is to be invoked on the
	 *            element.
	 * @param sigParams The list of parameter types which forms the signature of
	 *            the method
	 * @param sigValues The value of the parameters to be passed to the method
	 * @return the return value of the method, or null if it could not be invoked
	 */
	protected Object invokeOnElement(int i, String methodName,
			Class sigParams[], Object sigValues[]) {
		
    	if (Debug.enabled)
    		Debug.trace(this, "invokeOnElement entered with method " + methodName);

		Object retVal = null;
		Class cls = elementData[i].getClass();

		try {
			Method method = cls.getMethod(methodName, sigParams);
			retVal = method.invoke(elementData[i], sigValues);
		} catch (NoSuchMethodException ex) {
		} catch (Exception e) {
        	if (Debug.enabled)
        		Debug.trace(this, "XMLLoader.invokeOnElement threw " + e);
		}
    	
    	if (Debug.enabled)
    		Debug.trace(this, "invokeOnElement exited."); 

		return retVal;
	}

	/**
	 * Sequentially invokes the method 'methodName' on the array of objects
	 * 'elementData[]'
	 * 
	 * @param methodName the name of the method which is to be invoked on each
	 *            element.
	 * @param sigParams The list of parameter types which forms the signature of
	 *            the method
	 * @param sigValues The value of the parameters to be passed to the method
	 * @return an array of the return values of the method invocation.
	 */
	protected Object[] invokeOnElements(String methodName,
			Class sigParams[], Object sigValues[]) {

		if (Debug.enabled)
			Debug.trace(this, "invokeOnElements entered with method " + methodName);

		int length = elementData.length;
		Object[] retVals = new Object[length];

		for (int i = 0; i < length; i++) {
			Class cls = elementData[i].getClass();
			try {
				Method method = cls.getMethod(methodName, sigParams);
				retVals[i] = method.invoke(elementData[i], sigValues);
			} catch (NoSuchMethodException ex) {
				retVals[i] = null;
			} catch (Exception e) {
				retVals[i] = null;
				if (Debug.enabled)
					Debug.trace(this, "XMLLoader.invokeOnElements[" + i
							+ "] threw " + e);
			}
		}

		if (Debug.enabled)
			Debug.trace(this, "invokeOnElements exited.");

		return retVals;
	}

	/**
	 * Creates a component object, passing the name assigned to the component
	 * to the factory. The rules as XML, followed by the element's XML text,
	 * are presented to the component.
	 * 
	 * @param element the source dom element
	 * @return the new component.
	 * @exception Exception allows anything to be thrown. It depends on what the
	 *                   creator of the component object process throws at
	 *                   creation time.
	 */

	protected Object create(Element element) throws Exception {

		String classCode = element.getTagName().toString();
		String instanceName = ((String) element.getAttribute(NAME_TAG));
		Object[] x = new Object[1];
		x[0] = ruleTable.toXML(RULE_TAG.toString())
				+ DOMUtil.toString(element);

		if (Debug.enabled)
			Debug.trace(this, "XMLLoader.create with classCode=" + classCode 
					+ " instanceName=" + instanceName);

		return factory.create(classCode, instanceName, x);
	}

	/**
	 * Builds the construction rules from the RULE entries of the loaded
	 * document.
	 * 
	 * @param document the XML doument to be parsed
	 * @return the construction rules
	 * @exception ParseException when a rule can't be parsed.
	 */
	protected Ruletable buildRules(Document document) throws UK.ac.seltavia.ics.followme.util.dom.ParseException {
		FilteredElementIterator ruleIterator = new FilteredElementIterator(this.document
				.getRoot(), RULE_TAG, 5);

		Ruletable rules = new Ruletable();

		for (Element d = ruleIterator.toFirst(); d != null; d = ruleIterator.toNext()) {
			rules.put(d.getText());
		}

		return rules;
	}

    // Default implementations of Moveable's methods; subclasses such as
    // MissionImpl override them.
	public void start() {}
	public void stop() {}
	public void suspend() {
    	storedXMLText = DOMUtil.toString(document);
    	document = null;
	}
	public void resume() {
		try {
			document = DOMUtil.load(storedXMLText);
		} catch (UK.ac.seltavia.ics.followme.util.dom.ParseException e) {}
	}
	public boolean isFinished() { return true; }

} // end XMLLoader
