/*
 * Tree node class that adds only constructors, which pass the id and optional Parser to
 * SimpleNode.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	AST Node for Empty
 */

public class ASTEmpty extends SimpleNode {

	public ASTEmpty() { super(); }

	public ASTEmpty(int x) { super(x); }

	public ASTEmpty(Parser p, int x) {
		super(p,x);
	}

}
