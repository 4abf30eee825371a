/*
 * Tree node for a binary, assignment, conditional, member or call expression; op holds the
 * operator text ("+", "=", "?", ".", "#" for indexing, "call"), and toString returns it as is.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	AST node for Exp
 */

public class ASTExp extends SimpleNode {

	public String	op;

	public ASTExp() { super(); }

	public ASTExp(int x) { super(x); }

	public ASTExp(Parser p, int x) {
		super(p,x);
	}

	public String toString() {
		return op;
	}

}
