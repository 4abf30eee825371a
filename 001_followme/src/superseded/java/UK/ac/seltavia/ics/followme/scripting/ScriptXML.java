package UK.ac.seltavia.ics.followme.scripting;

import UK.ac.seltavia.ics.followme.mission.MissionElementIface;
import UK.ac.seltavia.ics.followme.mission.Moveable;
import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;
import com.ms.xml.om.ElementImpl;
import com.ms.xml.util.StringInputStream;

import java.io.IOException;

/**
* An implementation of an XML object for the script language.
*
* It is possible to subscript an XML object like an array.
*/
public class ScriptXML extends ScriptArray implements Moveable {
  String _class = "XML";

  // Storage of the XML object
  private MissionElementIface mission;
  private Element element;

//
//  Constructors/start/stop
//

  // Construct an XML object from a mission and an Element belonging to that mission.
  public
  ScriptXML(MissionElementIface mission, Element element) {
    this.mission = mission;
    this.element = element;
  }

  // Construct an XML object from a mission and a string.
  public
  ScriptXML(MissionElementIface mission, String string)
	throws ScriptException {
    this.mission = mission;
    Document document = new Document();
    try {
      StringInputStream stream = new StringInputStream(string);
      document.load(stream);
    } catch (com.ms.xml.parser.ParseException e) {
      throw new ScriptException("parse exception (XML)");
    }
    // The parsed document's root is the wrapped node; parse errors surfaced above as
    // ScriptException.
    element = document.getRoot();
  }

  // Construct an XML object from an Element.
  public
  ScriptXML(Element element) {
    // No mission is attached to objects built from a bare element.
    this((MissionElementIface)null, element);
  }

  // Construct an XML object from a string.
  public
  ScriptXML(String string) throws ScriptException {
    this((MissionElementIface)null, string);
  }

  public void
  start() {
    // Nada.
  }

  public void
  stop() {
    // Nada.
  }

  public void
  suspend() {
    // Nada.
  }

  public void
  resume() {
    // Nada.
  }

//
//  Java Script toolkit
//

  /**
  ** Get the name of the tag.
  */
  public String
  get$tag() {
    return element.getTagName().getName();
  }

//
//  Converters
//

  public ASTString
  _toString() {
    return new ASTString().setValue(toString());
  }

  public String
  toString() {
    try {
      return DOMUtil.toString(element);
    } catch (IOException e) {
      // A failed serialization reads as an empty string instead of propagating.
      return "";
    }
  }

  public String
  toString(String separator) {
    // The separator is ignored; this is always the serialized XML.
    return toString();
  }

//
//  Member toolkit
//

  protected Object
  getMember(String selector) throws ScriptException {
    Object body;
    try {
      // Lookup order is get_ method, then reflected member, then attribute, so a method or member
      // hides an attribute of the same name.
      body = invoke("get_" + selector, null, null);
    } catch (ScriptException e) {
      try {
        body = getMember(getClass(), this, selector);
      } catch (ScriptException f) {
        body = element.getAttribute(selector);
        if (body != null) {
          body = new ASTString().setValue((String)body);
        } else {
          throw new ScriptException("unknown member (Object): " + selector);
        }
      }
    }
    return body;
  }

  protected void
  setMember(String selector, Object body) throws ScriptException {
    // Every assignment becomes an attribute holding the value's toString().
    element.setAttribute(selector, body.toString());
  }

//
//  ScriptArray interface
//

  /**
  ** Get the length of the XML array.
  */
  public int
  get$length() {
    // Counts all children, text nodes included.
    return element.numElements();
  }

  public Object
  getElement(int index) throws ScriptException {
    if (index < 0 || index >= get$length()) {
      throw new ScriptException("Array index out of bounds");
    }
    Element elt = element.getChild(index);
    Object obj;
    // element types CDATA and PCDATA are text nodes
    switch (elt.getType()) {
    case Element.CDATA:
    case Element.PCDATA:
      obj = new ASTString().setValue(elt.getText());
      break;
    default:
      obj = new ScriptXML(elt);
      break;
    }
    if (obj == null) {	// uninitialised object (null)
      obj = new ScriptUndefined();
    }
    return obj;
  }

  public void
  setElement(int index, Object object) throws ScriptException {
    if (index < 0) {
      throw new ScriptException("Array index out of bounds");
    }
    // Writing past the end pads the gap with empty text nodes, e.g. length 2 and index 5 adds
    // children 2, 3 and 4.
    for (int i = get$length(); i < index; i++) {
      Element elt = new ElementImpl(null, Element.PCDATA);
      elt.setText("");
      element.addChild(elt, i, 0);
    }
    // An existing child at the index is removed first so the new one takes its place.
    if (index < get$length()) {
      Element elt = element.getChild(index);
      element.removeChild(elt);
    }
    if (object instanceof ScriptXML) {
      // The other object's node is inserted as is, so both objects share it.
      element.addChild(((ScriptXML)object).element, index, 0);
    } else {
      Element elt = new ElementImpl(null, Element.PCDATA);
      elt.setText(object.toString());
      element.addChild(elt, index, 0);
    }
  }

  /**
  ** Get all text children as a ScriptArray.
  */
  public ScriptArray
  $select() throws ScriptException {
    ScriptArray array = new ScriptArray();
    int j = 0;
    for (int i = 0; i < get$length(); i++) {
      if (getElement(i) instanceof ASTString) {
        // Matches are packed densely: text children at 0 and 2 land at 0 and 1.
        array.setElement(j++, getElement(i));
      }
    }
    return array;
  }

  /**
  ** Get all child elements which are tagged `tag'.
  */
  public ScriptArray
  $select(String tag) throws ScriptException {
    ScriptArray array = new ScriptArray();
    int j = 0;
    for (int i = 0; i < get$length(); i++) {
      try {
        Object element = getElement(i);
        // A child whose tag lookup throws NullPointerException is skipped.
        if ((element instanceof ScriptXML) &&
            ((ScriptXML)element).get$tag().equals(tag)) {
          array.setElement(j++, element);
        }
      } catch (NullPointerException e) {
        // Ignore.
      }
    }
    return array;
  }

  /**
  ** Get all child elements which has an attribute `name' which equals `value'.
  */
  public ScriptArray
  $select(String name, String value) throws ScriptException {
    ScriptArray array = new ScriptArray();
    int j = 0;
    for (int i = 0; i < get$length(); i++) {
      Object element = getElement(i);
      if (element instanceof ScriptXML) {
        ScriptXML element2 = (ScriptXML)element;
        try {
          // Goes through the same lookup order as member access, so a get_ method or member can
          // hide the attribute; a non-string result never matches.
          Object attr = element2.getMember(name);
          if (!(attr instanceof ASTString)) {
            continue;
          }
          // Exact, case-sensitive string comparison.
          if (!((ASTString)attr).value.equals(value)) {
            continue;
          }
          array.setElement(j++, element);
        } catch (ScriptException e) {
          // Ignore.
        }
      }
    }
    return array;
  }
}
