/*
 * Tree node for a while or for loop. The flags tell which of the optional children
 * [init][test][step] are present; the body is always the last child.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	AST node for Loop
 */

public class ASTLoop extends SimpleNode {

	public boolean	init	= false;
	public boolean	test	= false;
	public boolean	step	= false;
	public boolean	in		= false;

	public ASTLoop() { super(); }

	public ASTLoop(int x) { super(x); }

	public ASTLoop(Parser p, int x) {
		super(p,x);
	}

}
