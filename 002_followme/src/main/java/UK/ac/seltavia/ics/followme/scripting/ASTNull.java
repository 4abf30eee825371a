/*
 * The script null value: false, 0 and "null" in the other value kinds, equal only to null.
 */
package UK.ac.seltavia.ics.followme.scripting;

public class ASTNull extends SimpleNode implements ScriptThing {
	public ASTNull(int x) { super(x); }
	public ASTNull() { this(0); }

	public ScriptThing toPrimitive() {
		return this;
	}

	/**
	 * Each conversion returns a new node rather than a shared constant.
	 */
	public ASTBoolean toBoolean() {
		return (new ASTBoolean()).setValue(false);
	}

	public ASTNumeric toNumber() {
		return (new ASTNumeric()).setValue(0);
	}

	public ASTNumeric toInteger() {
		return toNumber();
	}

	public ASTString _toString() {
		return (new ASTString()).setValue("null");
	}

	/**
	 * Null has no object form, so any attempt to convert it fails with ScriptException.
	 */
	public ScriptObject toObject(ScriptGlobal g) throws ScriptException {
		throw new ScriptException("cannot convert null to an object");
	}

	public String toString() {
		return "null";
	}

	/**
	 * Unlike ASTBoolean.equals, this does not convert the other operand, so null equals neither
	 * false nor 0.
	 */
	public boolean equals(ScriptThing o) {
		return o instanceof ASTNull;
	}

	/**
	 * Ordering treats null as the number 0.
	 */
	public Boolean lt(ScriptThing arg) {
		return toNumber().lt(arg);
	}
}
