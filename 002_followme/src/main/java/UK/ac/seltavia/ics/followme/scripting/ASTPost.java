/*
 * Tree node for a postfix operator; op holds the operator text, and toString returns it as is.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	AST node for Post
 */

public class ASTPost extends SimpleNode {

	public String	op;

	/**
	*	Constructor
	 */
	public ASTPost() { super(); }

	/**
	*	Constructor
	 */
	public ASTPost(int x) { super(x); }
	/**
	*	Overridden from Object
	 */
	public String toString() {
		return op;
	}

}
