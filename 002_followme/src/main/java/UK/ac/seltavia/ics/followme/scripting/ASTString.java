/*
 * Holds a script string and converts it to the other script value kinds. toNumber parses the
 * trimmed text, an empty string gives 0 and text that is not a number gives NaN.
 */
package UK.ac.seltavia.ics.followme.scripting;

public class ASTString extends SimpleNode implements ScriptThing {
	public String value;
	public ASTString(int x) { super(x); }
	public ASTString() { this(0); }
	public ASTString setValue(String s) { value = (s == null) ? "" : s; return this; }
	public String getValue() { return value; }

	public ScriptThing toPrimitive() {
		return this;
	}

	public ASTBoolean toBoolean() {
		return (new ASTBoolean()).setValue(value.length() > 0);
	}

	public ASTNumeric toNumber() {
		String s = value.trim();
		if (s.length() == 0) return (new ASTNumeric()).setValue(0);
		try {
			return (new ASTNumeric()).setValue(Double.parseDouble(s));
		} catch (NumberFormatException e) {
			return (new ASTNumeric()).setValue(Double.NaN);
		}
	}

	public ASTNumeric toInteger() {
		return toNumber().toInteger();
	}

	public ASTString _toString() {
		return this;
	}

	public ScriptObject toObject(ScriptGlobal g) throws ScriptException {
		ScriptObject obj;
		obj = new ScriptString(this);
		obj.prototype = g.$String.prototype;
		return obj;
	}

	public String toString() {
		return value;
	}

	public boolean equals(ScriptThing o) {
		return value.equals(o._toString().value);
	}

	public Boolean lt(ScriptThing arg) {
		if (arg instanceof ASTString || arg instanceof ScriptString)
			return new Boolean(value.compareTo(arg._toString().value) < 0);
		return toNumber().lt(arg);
	}
}
