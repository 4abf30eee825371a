/*
 * Tree node for a prefix operator; op holds the operator text, and toString returns it as is.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	AST node for Pre
 */

public class ASTPre extends SimpleNode {

	public String	op;

	/**
	*	Constructor
	 */
	public ASTPre() { super(); }

	/**
	*	Constructor
	 */
	public ASTPre(int x) { super(x); }
	/**
	*	Overridden from Object
	 */
	public String toString() {
		return op;
	}

}
