/*
 * Tree node class that adds only constructors, which pass the id and optional Parser to
 * SimpleNode.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	AST Node for Init
 */

public class ASTInit extends SimpleNode {

	public ASTInit() { super(); }

	public ASTInit(int x) { super(x); }

	public ASTInit(Parser p, int x) {
		super(p,x);
	}

}
