/*
 * Tree node contract used by the parser's tree builder and the evaluator: parent and ordered
 * children. SimpleNode implements it.
 */
package UK.ac.seltavia.ics.followme.scripting;

public interface Node {
  public void jjtOpen();
  public void jjtClose();
  public void jjtSetParent(Node n);
  public Node jjtGetParent();
  public void jjtAddChild(Node n, int i);
  public Node jjtGetChild(int i);
  public int jjtGetNumChildren();
}
