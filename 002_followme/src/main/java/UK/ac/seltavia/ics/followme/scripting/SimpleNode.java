/*
 * Parse-tree node that stores a numeric node kind, its parent and an ordered array of child nodes.
 * The parser attaches children by index, and dump prints the subtree as an indented outline.
 */
package UK.ac.seltavia.ics.followme.scripting;

public class SimpleNode implements Node {
  public int id;

  public transient Node parent;
  public Node[] children;
  public transient Parser parser;
  public int line = 0;

  public SimpleNode() {
  }

  public SimpleNode(int i) {
    id = i;
  }

  public SimpleNode(Parser p, int i) {
    this(i);
    parser = p;
  }

  public void jjtOpen() {
  }
  
  public void jjtClose() {
  }

  public void jjtSetParent(Node n) { parent = n; }
  public Node jjtGetParent() { return parent; }

  /**
   * Grows the array to exactly i + 1 slots when needed, keeping existing children. Adding index 3
   * to an empty node leaves slots 0 to 2 null.
   */
  public void jjtAddChild(Node n, int i) {
    if (children == null) {
      children = new Node[i + 1];
    } else if (i >= children.length) {
      Node c[] = new Node[i + 1];
      System.arraycopy(children, 0, c, 0, children.length);
      children = c;
    }
    children[i] = n;
  }

  public Node jjtGetChild(int i) {
    return children[i];
  }

  public int jjtGetNumChildren() {
    // Reports the array length, which counts any null slots left by out-of-order adds.
    return (children == null) ? 0 : children.length;
  }

  /**
   * id indexes the generated node-name table, so it must be a valid node kind.
   */
  public String toString() { return ParserTreeConstants.jjtNodeName[id]; }
  
  public String toString(String prefix) { return prefix + toString(); }
  
  /**
   * Each level of depth adds one space to the prefix. Null child slots are skipped.
   */
  public void dump(String prefix) {
    System.out.println(toString(prefix));
    if (children != null) {
      for (int i = 0; i < children.length; ++i) {
        SimpleNode n = (SimpleNode)children[i];
        if (n != null) {
          n.dump(prefix + " ");
        }
      }
    }
  }
}
