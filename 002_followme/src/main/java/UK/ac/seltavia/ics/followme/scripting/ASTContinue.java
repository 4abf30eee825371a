/*
 * Tree node class that adds only constructors, which pass the id and optional Parser to
 * SimpleNode.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	AST Node for Continue
 */

public class ASTContinue extends SimpleNode {

	public ASTContinue() { super(); }

	public ASTContinue(int x) { super(x); }

	public ASTContinue(Parser p, int x) {
		super(p,x);
	}

}
