/*
 * Tree node class that adds only constructors, which pass the id and optional Parser to
 * SimpleNode.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	AST Node for Var
 */

public class ASTVar extends SimpleNode {

	public ASTVar() { super(); }

	public ASTVar(int x) { super(x); }

	public ASTVar(Parser p, int x) {
		super(p,x);
	}

}
