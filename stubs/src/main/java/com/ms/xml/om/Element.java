// Replacement for Microsoft's com.ms.xml XML parser, written for FollowMe: a node of the tree (element, text, CDATA, processing instruction or comment).
package com.ms.xml.om;

import com.ms.xml.util.Name;
import java.util.Enumeration;

public interface Element extends java.io.Serializable {
  int ELEMENT = 0;
  int PCDATA = 1;
  int TEXT = PCDATA;
  int COMMENT = 2;
  int PI = 5;
  int CDATA = 6;

  Name getTagName();
  int getType();
  String getText();
  void setText(String text);
  Object getAttribute(String name);
  Object getAttribute(Name name);
  void setAttribute(String name, Object value);
  void setAttribute(Name name, Object value);
  void removeAttribute(String name);
  void removeAttribute(Name name);
  Enumeration getAttributes();
  Enumeration getElements();
  int numElements();
  Element getChild(int index);
  void addChild(Element child, Element after);
  void addChild(Element child, int pos, int unused);
  void removeChild(Element child);
  Element getParent();
  void setParent(Element parent);
}
