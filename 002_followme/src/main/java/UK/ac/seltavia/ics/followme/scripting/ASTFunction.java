/*
 * Tree node class that adds only constructors, which pass the id and optional Parser to
 * SimpleNode.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	AST Node for Function
 */

public class ASTFunction extends SimpleNode {

	public ASTFunction() { super(); }

	public ASTFunction(int x) { super(x); }

	public ASTFunction(Parser p, int x) {
		super(p,x);
	}

}
