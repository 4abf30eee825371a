/*
 * Tree node class that adds only constructors, which pass the id and optional Parser to
 * SimpleNode.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	AST node for Return
 */

public class ASTReturn extends SimpleNode {

	public ASTReturn() { super(); }

	public ASTReturn(int x) { super(x); }

	public ASTReturn(Parser p, int x) {
		super(p,x);
	}

}
