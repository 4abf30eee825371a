/*
 * Tree node class that adds only constructors, which pass the id and optional Parser to
 * SimpleNode.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	AST Node for With
 */

public class ASTWith extends SimpleNode {

	public ASTWith() { super(); }

	public ASTWith(int x) { super(x); }

	public ASTWith(Parser p, int x) {
		super(p,x);
	}

}
