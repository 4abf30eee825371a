// Replacement for Microsoft's com.ms.xml XML parser, written for FollowMe: the one Element class.
package com.ms.xml.om;

import com.ms.xml.util.Name;
import java.util.Enumeration;
import java.util.Vector;

public class ElementImpl implements Element {
  private Name tag;
  private int type;
  private String text;
  private Element parent;
  private Vector children = new Vector();
  private Vector attrNames = new Vector();
  private Vector attrValues = new Vector();

  public ElementImpl(Name tag, int type) { this.tag = tag; this.type = type; }

  public Name getTagName() { return tag; }
  public int getType() { return type; }

  public String getText() {
    if (type != ELEMENT) return text == null ? "" : text;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < children.size(); i++) {
      Element c = (Element) children.elementAt(i);
      if (c.getType() == ELEMENT || c.getType() == PCDATA || c.getType() == CDATA) sb.append(c.getText());
    }
    return sb.toString();
  }

  public void setText(String text) {
    if (type != ELEMENT) { this.text = text; return; }
    while (children.size() > 0) removeChild((Element) children.elementAt(0));
    if (text != null) { ElementImpl t = new ElementImpl(null, PCDATA); t.text = text; addChild(t, null); }
  }

  public Object getAttribute(String name) { return getAttribute(Name.create(name)); }
  public Object getAttribute(Name name) {
    int i = attrNames.indexOf(name);
    return i < 0 ? null : attrValues.elementAt(i);
  }
  public void setAttribute(String name, Object value) { setAttribute(Name.create(name), value); }
  public void setAttribute(Name name, Object value) {
    int i = attrNames.indexOf(name);
    if (i < 0) { attrNames.addElement(name); attrValues.addElement(value); }
    else attrValues.setElementAt(value, i);
  }
  public void removeAttribute(String name) { removeAttribute(Name.create(name)); }
  public void removeAttribute(Name name) {
    int i = attrNames.indexOf(name);
    if (i >= 0) { attrNames.removeElementAt(i); attrValues.removeElementAt(i); }
  }
  public Enumeration getAttributes() { return attrNames.elements(); }

  public Enumeration getElements() { return ((Vector) children.clone()).elements(); }
  public int numElements() { return children.size(); }
  public Element getChild(int index) { return (Element) children.elementAt(index); }

  public void addChild(Element child, Element after) {
    int i = after == null ? -1 : children.indexOf(after);
    if (i < 0) children.addElement(child); else children.insertElementAt(child, i + 1);
    child.setParent(this);
  }
  public void addChild(Element child, int pos, int unused) {
    if (pos < 0 || pos > children.size()) children.addElement(child); else children.insertElementAt(child, pos);
    child.setParent(this);
  }
  public void removeChild(Element child) {
    if (children.removeElement(child)) child.setParent(null);
  }
  public Element getParent() { return parent; }
  public void setParent(Element parent) { this.parent = parent; }
}
