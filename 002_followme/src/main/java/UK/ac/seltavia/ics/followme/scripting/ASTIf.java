/*
 * Tree node class that adds only constructors, which pass the id and optional Parser to
 * SimpleNode.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	AST Node for If
 */

public class ASTIf extends SimpleNode {

	public ASTIf() { super(); }

	public ASTIf(int x) { super(x); }

	public ASTIf(Parser p, int x) {
		super(p,x);
	}

}
