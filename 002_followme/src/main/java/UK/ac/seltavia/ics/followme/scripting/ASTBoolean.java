/*
 * Holds a script boolean and converts it to the other script value kinds: true is 1 and "true",
 * false is 0 and "false".
 */
package UK.ac.seltavia.ics.followme.scripting;

public class ASTBoolean extends SimpleNode implements ScriptThing {
	/**
	 * The value is never null, because both setValue overloads map null to FALSE.
	 */
	public Boolean value = Boolean.FALSE;
	public ASTBoolean(int x) { super(x); }
	public ASTBoolean() { this(0); }
	public ASTBoolean setValue(boolean b) { value = b ? Boolean.TRUE : Boolean.FALSE; return this; }
	public ASTBoolean setValue(Boolean b) { value = (b == null) ? Boolean.FALSE : b; return this; }
	public boolean booleanValue() { return value.booleanValue(); }

	public ScriptThing toPrimitive() {
		return this;
	}

	public ASTBoolean toBoolean() {
		return this;
	}

	/**
	 * True becomes 1 and false becomes 0; toInteger gives the same node as this.
	 */
	public ASTNumeric toNumber() {
		return (new ASTNumeric()).setValue(value.booleanValue() ? 1 : 0);
	}

	public ASTNumeric toInteger() {
		return toNumber();
	}

	public ASTString _toString() {
		return (new ASTString()).setValue(value.toString());
	}

	/**
	 * The wrapper takes its prototype from the global Boolean constructor held in g.$Boolean.
	 */
	public ScriptObject toObject(ScriptGlobal g) throws ScriptException {
		ScriptObject obj;
		obj = new ScriptBoolean(this);
		obj.prototype = g.$Boolean.prototype;
		return obj;
	}

	public String toString() {
		return value.toString();
	}

	/**
	 * The other operand is converted to a boolean first, so an ASTNull or an empty ASTString
	 * equals false.
	 */
	public boolean equals(ScriptThing o) {
		return value.equals(o.toBoolean().value);
	}

	/**
	 * Ordering compares as the number 1 or 0 through ASTNumeric.lt.
	 */
	public Boolean lt(ScriptThing arg) {
		return toNumber().lt(arg);
	}
}
