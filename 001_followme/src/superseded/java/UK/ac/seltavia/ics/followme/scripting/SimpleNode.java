/*
 * Provides a generic parse-tree node holding a type id, an optional parser, a parent link and a
 * children array filled by index. toString maps the id to a name from ParserTreeConstants, and
 * dump prints the subtree depth-first, one extra space of indent per level.
 */
package UK.ac.seltavia.ics.followme.scripting;

public
class SimpleNode implements Node {
  protected Node	parent;
  protected Node[]	children;
  protected int		id;
  protected Parser	parser;
  public int		line;

  public
  SimpleNode(int id) {
    this.id = id;
  }

  public
  SimpleNode(Parser parser, int id) {
    this(id);
    this.parser = parser;
  }

  public void
  jjtOpen() {
  }

  public void
  jjtClose() {
  }

  public void
  jjtSetParent(Node parent) {
    this.parent = parent;
  }

  public Node
  jjtGetParent() {
    return parent;
  }

  public void
  jjtAddChild(Node child, int index) {
    // The array grows to exactly index + 1 and keeps existing children. Skipped slots stay null,
    // so with two children, adding at index 4 gives length 5 with slots 2 and 3 null.
    if (this.children == null) {
      this.children = new Node[index + 1];
    } else if (index >= this.children.length) {
      Node[] children = new Node[index + 1];
      System.arraycopy(this.children, 0, children, 0, this.children.length);
      this.children = children;
    }
    this.children[index] = child;
  }

  public Node
  jjtGetChild(int index) {
    // On a node without children the array is null, so check jjtGetNumChildren first.
    return this.children[index];
  }

  public int
  jjtGetNumChildren() {
    // This counts array slots, so null gaps left by jjtAddChild are included.
    return (this.children == null) ? 0 : this.children.length;
  }

  public String
  toString() {
    // The id must be a valid index into jjtNodeName.
    return ParserTreeConstants.jjtNodeName[id];
  }

  public String
  toString(String name) {
    return (name + toString());
  }

  public void
  dump(String prefix) {
    System.out.println(toString(prefix));
    if (this.children != null) {
      for (int i = 0; i < this.children.length; i++) {
        SimpleNode n = (SimpleNode)this.children[i];
        if (n != null) {
          n.dump(prefix + " ");
        }
      }
    }
  }
}
