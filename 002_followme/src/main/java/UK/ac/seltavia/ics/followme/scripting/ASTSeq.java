/*
 * Tree node class that adds only constructors, which pass the id and optional Parser to
 * SimpleNode.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	AST Node for Seq
 */


public class ASTSeq extends SimpleNode {

	public ASTSeq() { super(); }

	public ASTSeq(int x) { super(x); }

	public ASTSeq(Parser p, int x) {
		super(p,x);
	}

}
