// Replacement for Microsoft's com.ms.xml XML parser, written for FollowMe: a document: loads with the JDK DOM parser into an ElementImpl tree and writes it back by hand.
package com.ms.xml.om;

import com.ms.xml.parser.ParseException;
import com.ms.xml.util.Name;
import com.ms.xml.util.XMLOutputStream;
import java.io.*;
import java.util.Enumeration;

public class Document implements java.io.Serializable {
  private Element root;
  private int outputStyle;

  public Document() {}

  public void load(InputStream in) throws ParseException {
    try {
      javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
      javax.xml.parsers.DocumentBuilder b = f.newDocumentBuilder();
      b.setErrorHandler(new org.xml.sax.helpers.DefaultHandler() {
        public void fatalError(org.xml.sax.SAXParseException e) throws org.xml.sax.SAXException { throw e; }
      });
      b.setEntityResolver((p, s) -> new org.xml.sax.InputSource(new StringReader("")));
      root = convert(b.parse(in).getDocumentElement());
    } catch (org.xml.sax.SAXParseException e) {
      throw new ParseException(e.getMessage(), e.getLineNumber());
    } catch (Exception e) {
      throw new ParseException(e.toString(), 0);
    }
  }

  private static Element convert(org.w3c.dom.Node n) {
    switch (n.getNodeType()) {
    case org.w3c.dom.Node.ELEMENT_NODE:
      Element e = new ElementImpl(Name.create(n.getNodeName()), Element.ELEMENT);
      org.w3c.dom.NamedNodeMap a = n.getAttributes();
      for (int i = 0; i < a.getLength(); i++) e.setAttribute(a.item(i).getNodeName(), a.item(i).getNodeValue());
      for (org.w3c.dom.Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
        Element ce = convert(c);
        if (ce != null) e.addChild(ce, null);
      }
      return e;
    case org.w3c.dom.Node.TEXT_NODE:
      if (n.getNodeValue().trim().length() == 0) return null;
      return leaf(null, Element.PCDATA, n.getNodeValue());
    case org.w3c.dom.Node.CDATA_SECTION_NODE:
      return leaf(null, Element.CDATA, n.getNodeValue());
    case org.w3c.dom.Node.PROCESSING_INSTRUCTION_NODE:
      return leaf(Name.create(n.getNodeName()), Element.PI, n.getNodeValue());
    case org.w3c.dom.Node.COMMENT_NODE:
      return leaf(null, Element.COMMENT, n.getNodeValue());
    }
    return null;
  }

  private static Element leaf(Name tag, int type, String text) {
    Element e = new ElementImpl(tag, type);
    e.setText(text);
    return e;
  }

  public Element getRoot() { return root; }
  /**
   * Unlike the com.ms.xml Document, which keeps each child added to it in its own child list, this
   * stub ignores after and keeps only the latest child as the root, so adding a processing
   * instruction or comment after the root element replaces that element.
   */
  public void addChild(Element child, Element after) { root = child; }
  public Element createElement(int type, String tag) { return new ElementImpl(Name.create(tag), type); }
  public Element createElement(Element parent, int type, Name tag, String text) {
    Element e = new ElementImpl(tag, type);
    if (text != null) e.setText(text);
    if (parent != null) parent.addChild(e, null);
    return e;
  }
  public void setOutputStyle(int style) { outputStyle = style; }
  public int getOutputStyle() { return outputStyle; }

  public void save(XMLOutputStream out) throws IOException {
    Writer w = new OutputStreamWriter(out, "UTF-8");
    w.write("<?xml version=\"1.0\"?>\n");
    if (root != null) write(root, w, outputStyle == XMLOutputStream.PRETTY ? 0 : -1);
    w.write("\n");
    w.flush();
  }

  public void reportError(ParseException e, PrintStream out) {
    out.println("XML error at line " + e.line + ": " + e.getMessage());
  }

  /** Writes e as XML; indent < 0 writes it on one line. */
  public static void write(Element e, Writer w, int indent) throws IOException {
    switch (e.getType()) {
    case Element.PCDATA: w.write(escape(e.getText())); return;
    case Element.CDATA: w.write("<![CDATA[" + e.getText() + "]]>"); return;
    case Element.COMMENT: w.write("<!--" + e.getText() + "-->"); return;
    case Element.PI: w.write("<?" + e.getTagName() + " " + e.getText() + "?>"); return;
    }
    w.write("<" + e.getTagName());
    for (Enumeration a = e.getAttributes(); a.hasMoreElements();) {
      Name n = (Name) a.nextElement();
      w.write(" " + n + "=\"" + escape(String.valueOf(e.getAttribute(n))) + "\"");
    }
    if (e.numElements() == 0) { w.write("/>"); return; }
    w.write(">");
    boolean mixed = false;
    for (int i = 0; i < e.numElements(); i++) {
      int t = e.getChild(i).getType();
      if (t == Element.PCDATA || t == Element.CDATA) mixed = true;
    }
    boolean pretty = indent >= 0 && !mixed;
    for (int i = 0; i < e.numElements(); i++) {
      if (pretty) newline(w, indent + 1);
      write(e.getChild(i), w, indent < 0 || mixed ? -1 : indent + 1);
    }
    if (pretty) newline(w, indent);
    w.write("</" + e.getTagName() + ">");
  }

  private static void newline(Writer w, int indent) throws IOException {
    w.write("\n");
    for (int i = 0; i < indent; i++) w.write("  ");
  }

  private static String escape(String s) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
      case '&': sb.append("&amp;"); break;
      case '<': sb.append("&lt;"); break;
      case '>': sb.append("&gt;"); break;
      case '"': sb.append("&quot;"); break;
      default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
