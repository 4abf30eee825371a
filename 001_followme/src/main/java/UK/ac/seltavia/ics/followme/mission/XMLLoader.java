package UK.ac.seltavia.ics.followme.mission;

import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;
import UK.ac.seltavia.ics.followme.util.dom.FilteredElementIterator;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;
import com.ms.xml.parser.ParseException;
import com.ms.xml.util.Name;
import com.ms.xml.util.StringInputStream;
import com.ms.xml.util.XMLOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements a simplified XML loader.
 * XMLLoader provides the facility for loading and reading in rules,
 * such as Java class or package name relational information, from an
 * XML document, in addition to the ability to load and parse the
 * mission model; an object is created for every top-level element.<br>
 * The following example usage shows how <font color="green">comments</font>,
 * <font color="red">XML declarations, XML elements and instructions</font>
 * are declared, mapping an element name to a class in a given package.<br>
 * <pre><font color="red"> <?xml version="1.0"?></font>
 *
 * <font color="green">&lt;!--
 * Assuming the package abPackage defines a class called foo
 * --></font>
 *
 * <font color="red"> <?RULE abPackage.foo implements foo ?></font>
 *
 *
 * &lt;<font color="blue">foo name</font>="first" /&gt;</pre>
 *
 * @see OFImpl
 *
 *
 */
public class XMLLoader {

    protected Document document;
    protected Ruletable ruleTable;

    protected Hashtable nameLookup;
    protected ObjectFactory factory;
    protected Object[] elementData;

    protected static final Name RULE_TAG = Name.create("RULE");
    protected static final Name NAME_TAG = Name.create("name");

    //-----------------------------------------------------------------
    // PUBLIC
    //-----------------------------------------------------------------

    /**
     * Constructs an XMLLoader object.
     */
    public XMLLoader() {
        if (Debug.enabled) {
            Debug.trace(this, "Instantiating XMLLoader.");
        }
        nameLookup = new Hashtable(1);
        factory = new OFImpl(null);
    }

    /**
     * Returns the component (java object) at the specified index.
     *
     * @param index an index into the loaded components.
     * @return the component at the specified index.
     */
    public Object elementAt(int index) {
        return elementData[index];
    }

    /**
     * Returns the component (java object) with the given name.
     *
     * @param objectName String containing the name of the Java object to be returned
     * @return the component with the name passed in.
     */
    public Object getElement(String objectName) {
        return nameLookup.get(objectName);
    }

    /**
     * Indicates if a component with the given name was loaded.
     *
     * @param key The name to look up.
     *
     * @return boolean true if a component with the given name exists.
     */
    public boolean contains(String key) {
        return nameLookup.containsKey(key);
    }

    /**
     * Returns the loaded components in a Vector.
     *
     * @return the Vector containing the components, or null if nothing
     * has been loaded.
     */
    public Vector elements() {
        if (elementData == null) {
            return null;
        }
        int num = elementData.length;
        Vector vResult = new Vector(num);

        for (int i=0; i<num; i++) {
            vResult.addElement(elementData[i]);
        }
        return vResult;
    }

    /**
     * Returns the number of loaded components.
     *
     * @return  the number of loaded components.
     */
    public int size() {
        if (elementData == null) {
            return 0;
        }
        return elementData.length;
    }

    /**
     * Loads and parses the XML block and creates an object for each element.
     *
     * @param document A String containing rules and mission in XML.
     * @exception Exception An exception caused by an ill-formed rule, or during
     *  construction of the object.
     */
    public void load(String document) throws Exception {
        StringInputStream missionData = new StringInputStream(document);
        this.document = new Document();
        if (Debug.enabled) {
            Debug.trace(this, "XMLLoader.load: Parsing XML document.");
        }
        try {
            this.document.load(missionData);
        } catch (ParseException ex) {
            this.document.reportError(ex, System.out);
            throw new UK.ac.seltavia.ics.followme.util.dom.ParseException(ex.getMessage(), ex.line);
        }
        ruleTable = buildRules(this.document);
        factory.setRuletable(ruleTable);

        // dereference list of objects (node type 0: elements)
        Vector elementSet = DOMUtil.getChildren(this.document.getRoot(), null, 0);
        int num = elementSet.size();
        elementData = new Object[num];
        nameLookup = new Hashtable(num);
        String name = null;
        for (int i=0; i<num; i++) {
            Element el = (Element)elementSet.elementAt(i);
            name = (String)el.getAttribute(NAME_TAG);
            elementData[i] = create(el);
            if (name != null) { // not compulsory
                if (nameLookup.containsKey(name)) {
                    throw new UK.ac.seltavia.ics.followme.util.dom.ParseException("Duplicated object name within XML.");
                }
                nameLookup.put(name, elementData[i]);
            }
        }
        if (Debug.enabled) {
            Debug.trace(this, "XMLLoader.load: Parsing completed.");
        }
    }

    /**
     * Returns the body of the XMLLoader instance in XML format
     *
     * @return A String block containing the relational rules and agent
     * mission runtime settings, or null if nothing has been loaded.
     */
    public String toString() {
        if (document == null) {
            return null;
        }
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        XMLOutputStream xmlOutputStream = new XMLOutputStream(byteBuffer);
        String result = null;
        document.setOutputStyle(XMLOutputStream.PRETTY);
        try {
            if (this.document != null) {
                document.save(xmlOutputStream);
                xmlOutputStream.flush();
                result = byteBuffer.toString();
            }
        } catch (IOException ex) {
            System.out.println("IOException for " + ex);
        } finally {
            try {
                if (xmlOutputStream != null) {
                    xmlOutputStream.close();
                }
            } catch (IOException ex) {
                System.out.println("IOException for " + ex);
            }
        }
        return result;
    }

    //-----------------------------------------------------------------
    // PROTECTED
    //-----------------------------------------------------------------

    protected Object create(Element element) throws Exception {
        String javaClass = element.getTagName().toString();
        String name = (String)element.getAttribute(NAME_TAG);
        Object[] constructionArgs = new Object[1];
        String rules = ruleTable.toXML(RULE_TAG.toString());
        String declaration = DOMUtil.toString(element);
        constructionArgs[0] = rules + declaration;
        if (Debug.enabled) {
            Debug.trace(this, "XMLLoader.create with classCode=" + javaClass + " instanceName="+name);
        }
        return factory.create(javaClass, name, constructionArgs);
    }

    protected Ruletable buildRules(Document document) throws UK.ac.seltavia.ics.followme.util.dom.ParseException {

        // node type 5: processing instructions
        FilteredElementIterator iterAllInstructions =
                new FilteredElementIterator( this.document.getRoot(),
                                             RULE_TAG,
                                             5);
        Element el = null;
        Ruletable ruleTable = new Ruletable();
        for (el = iterAllInstructions.toFirst(); el != null; el = iterAllInstructions.toNext()) {
            ruleTable.put(el.getText());
        }
        return ruleTable;
    }

}
