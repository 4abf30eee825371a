/*
 * Tree node class that adds only constructors, which pass the id and optional Parser to
 * SimpleNode.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	AST Node for Break
 */

public class ASTBreak extends SimpleNode {

	public ASTBreak() { super(); }

	public ASTBreak(int x) { super(x); }

	public ASTBreak(Parser p, int x) {
		super(p,x);
	}

}
