/*
 * Tree node for an identifier; value holds its name, and toString returns it as is.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	AST node for ID
 */

public class ASTID extends SimpleNode {

	public String	value;

	public ASTID() { super(); }

	public ASTID(int x) { super(x); }

	public ASTID(Parser p, int x) {
		super(p,x);
	}

	public ASTID setValue(String s) { value = s; return this; }

	public String toString() {
		return value;
	}

}
