/*
 * Exposes an XML element to scripts as an array-like object. Child nodes are indexed elements,
 * attributes are readable and writable members, and $select filters children. The parsed root is
 * transient and can be rebuilt from the source text by getRoot(). Every mutating method
 * re-serialises root back into source so the two stay in step. The Moveable methods do nothing,
 * and isFinished always reports true.
 */
package UK.ac.seltavia.ics.followme.scripting;

import UK.ac.seltavia.ics.followme.mission.MissionElementIface;
import UK.ac.seltavia.ics.followme.mission.Moveable;
import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;
import com.ms.xml.om.ElementImpl;
import com.ms.xml.util.StringInputStream;

import java.io.IOException;

public class ScriptXML extends ScriptArray implements Moveable {
    public String	_class = "XML";

    public MissionElementIface	mission = null;

    /**
     * Not serialised. After deserialisation getRoot() re-parses it from source.
     */
    public transient Element root	= null;

    public String source = null;

    public ScriptXML() {
	try {
	    if (source == null) {
		return;
	    }

	    root = buildRoot(source);
	} catch (ScriptException e) {
	}
    }

    public ScriptXML(MissionElementIface mission, Element root) {
	this.mission = mission;
	this.root = root;

	try {
	    this.source	= DOMUtil.toString(this.root); 
	} catch (RuntimeException e) {
	    // XXX this should never happen??
	    this.source	= "";
	}
    }

    public ScriptXML(MissionElementIface mission, String source) throws ScriptException{
	this.mission = mission;
	this.source = source;
	this.root = buildRoot(source);
    }
    
    public ScriptXML(Element root) {
	this(null,root);
    }

    public ScriptXML(String src) throws ScriptException {
	this(null,src);
    }

    /**
     * Parses the text into a fresh Document and returns its root. Parse errors are reported as a
     * ScriptException without the parser's detail.
     */
    protected Element buildRoot(String source) throws ScriptException {
	Document doc = new Document();

	try {
	    doc.load(new StringInputStream(source));
	} catch (com.ms.xml.parser.ParseException e) {
	    throw new ScriptException("parse exception (XML)");
	}

	return doc.getRoot();
    }

    protected Element getRoot() throws ScriptException {
	if (root == null) {
	    root = buildRoot(source);
	}

	return root;
    }

    public void start() { }
    public void stop() { }
    public void suspend() { }
    public void resume() { }
    public boolean isFinished() { return true; }

    public String get$tag() throws ScriptException {
	return getRoot().getTagName().getName();
    }

    public ASTString _toString() {
	return new ASTString().setValue(toString());
    }

    public String toString() {
	try {
	    return DOMUtil.toString(getRoot());
	} catch (RuntimeException e) {
	    return "";
	} catch (ScriptException e) {
	    return "";
	}
    }

    public String toString(String indent) {
	// XXX ???
	return toString();
    }

    /**
     * Lookup runs in three stages: a get$<id> accessor through invoke, then the class's reflective
     * member lookup, then an XML attribute of that name returned as an ASTString. Only when all
     * three fail does it throw.
     */
    protected Object getMember(String id) throws ScriptException {
	try {
	    return invoke("get$" + id, null, null);
	} catch (ScriptException e) {
	    try {
		return getMember(getClass(),this,id);
	    } catch (ScriptException e2) {
		Object o = getRoot().getAttribute(id);

		if (o != null) {
		    return new ASTString().setValue((String) o);
		} else {
		    throw new ScriptException ("unknown member (Object): " + id);
		}
	    }
	}
    }

    protected void setMember(String id, Object value) throws ScriptException {
	// Attributes are stored as the value's toString(), so non-string values lose their script
	// type.
	getRoot().setAttribute(id, value.toString());
	source = toString();
    }

    public int get$length() throws ScriptException {
	return getRoot().numElements();
    }

    public Object getElement(int idx) throws ScriptException {
	Object o;

	if (idx < 0 || idx >= get$length()) {
	    throw new ScriptException("Array index out of bounds");
	}

	Element el = getRoot().getChild(idx);
	int type = el.getType();

	// Text-type children become plain strings. Every other child node is wrapped in a new
	// ScriptXML with no mission.
	if (type == Element.CDATA || type == Element.PCDATA) {
	    o = new ASTString().setValue(el.getText());
	} else {
	    o = new ScriptXML(el);
	}

	if (o == null) {
	    o = new ScriptUndefined();
	}

	return o;
    }

    public void setElement(int idx, Object value) throws ScriptException {
	if (idx < 0) {
	    throw new ScriptException("Array index out of bounds");
	}

	// extend element array first, adding in PCDATA(UNDEF)
	// children where required.
	
	for (int n = get$length(); n < idx; n++) {
	    Element el = new ElementImpl (null,Element.PCDATA);
	    
	    // XXX make this <?undefined?>
	    el.setText("");
	    getRoot().addChild (el,n,0);
	}
	
	// An existing child at idx is removed first, so the assignment replaces it rather than
	// shifting later children.
	if (idx < get$length()) {
	    Element old_el = getRoot().getChild(idx);
	    getRoot().removeChild(old_el);
	}

	if (value instanceof ScriptXML) {
	    getRoot().addChild(((ScriptXML) value).getRoot(), idx, 0);
	} else {
	    Element new_el = new ElementImpl (null,Element.PCDATA);
	    
	    new_el.setText(value.toString());
	    getRoot().addChild (new_el,idx,0);
	}

	source = toString();
    }

    /**
     * Collects only text children, renumbered from 0 in document order, so element children leave
     * no gaps.
     */
    public ScriptArray $select() throws ScriptException {
	ScriptArray r = new ScriptArray();
	int ptr = 0;

	for (int n = 0; n < get$length(); n++) {
	    if (getElement(n) instanceof ASTString) {
		r.setElement(ptr++,getElement(n));
	    }
	}

	return r;
    }

    /**
     * Keeps child elements whose tag name equals name exactly. Text children are skipped.
     */
    public ScriptArray $select(String name) throws ScriptException {
	ScriptArray r = new ScriptArray();
	int ptr = 0;
	
	for (int n = 0; n < get$length(); n++) {
	    try {
		Object o = getElement(n);

		if (o instanceof ScriptXML) {
		    if (((ScriptXML) o).get$tag().equals(name)) {
			r.setElement(ptr++,o);
		    }
		}
	    } catch (NullPointerException e) {
		// ignore PCDATA (XXX)
	    }
	}

	return r;
    }

    /**
     * Keeps child elements whose member name, resolved by getMember (accessor, reflective member
     * or attribute), is a string equal to value. Children without that member throw inside
     * getMember and are silently skipped.
     */
    public ScriptArray $select(String name, String value) throws ScriptException {
	ScriptArray r = new ScriptArray();
	int ptr = 0;
	
	for (int n = 0; n < get$length(); n++) {
	    Object o = getElement(n);

	    if (o instanceof ScriptXML) { 
		try {
		    Object m = ((ScriptXML) o).getMember(name);
		    if (m instanceof ASTString) {
			if (((ASTString) m).value.equals(value)) {
			    r.setElement(ptr++,o);
			}
		    }
		} catch (ScriptException e) {
		}
	    }
	}

	return r;
    }
}
