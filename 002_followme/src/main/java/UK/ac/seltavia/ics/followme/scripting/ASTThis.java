/*
 * Tree node class that adds only constructors, which pass the id and optional Parser to
 * SimpleNode.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	AST Node for This
 */

public class ASTThis extends SimpleNode {

	public ASTThis() { super(); }

	public ASTThis(int x) { super(x); }

	public ASTThis(Parser p, int x) {
		super(p,x);
	}

}
