/*
 * Holds a script number as a Double and converts it to the other script value kinds. The setValue
 * overloads normalise their input, so a null or unparsable value becomes 0. Boolean, integer,
 * string and object conversions build new values, while toPrimitive and toNumber return this node
 * itself. lt returns null when either side is NaN, so a caller can tell an undefined comparison
 * from a false one.
 */
package UK.ac.seltavia.ics.followme.scripting;

public class ASTNumeric extends SimpleNode implements ScriptThing {
	public Double value;
	/**
	 * A string that fails to parse becomes 0.0, not NaN: "abc" gives 0.0.
	 */
	public ASTNumeric setValue(String s) {
		if (s == null) {
			value = new Double(0);
		} else {
			try {
				value = new Double(s);
			} catch (NumberFormatException e) {
				value = new Double(0);
			}
		}
		return this;
	}
	public double doubleValue() { return value.doubleValue(); }
	public byte byteValue() { return value.byteValue(); }
	public short shortValue() { return value.shortValue(); }
	public int intValue() { return value.intValue(); }
	public long longValue() { return value.longValue(); }
	public float floatValue() { return value.floatValue(); }
	public boolean isNaN() { return value.isNaN(); }
	public Double getValue() { return value; }
	public char charValue() { return (char)value.intValue(); }
	public ASTNumeric(int x) { super(x); }
	public ASTNumeric() { this(0); }
	public ASTNumeric setValue(int i) { value = new Double(i); return this; }
	public ASTNumeric setValue(double d) { value = new Double(d); return this; }
	public ASTNumeric setValue(Double d) { value = (d == null) ? new Double(0) : d; return this; }
	public ASTNumeric setValue(long l) { value = new Double((new Long(l)).doubleValue()); return this; }
	public ScriptThing toPrimitive() {
		return this;
	}

	public ASTBoolean toBoolean() {
		ASTBoolean boolObj = new ASTBoolean();
		// Both 0.0 and NaN convert to false; -0.0 also counts as zero, because -0.0 == 0.0 holds.
		if (value.doubleValue() == 0.0) boolObj.setValue(false);
		else if (value.isNaN()) boolObj.setValue(false);
		else boolObj.setValue(true);
		return boolObj;
	}

	public ASTNumeric toNumber() {
		return this;
	}

	public ASTNumeric toInteger() {
		if (value.isNaN()) return this;
		// A whole value such as 3.0, 1e10 or an infinity returns this node unchanged; 3.7 gives a
		// new node 3, and -3.7 gives -3, because longValue truncates toward zero.
		if (Math.rint(value.doubleValue()) == value.doubleValue()) return this;
		return (new ASTNumeric()).setValue(value.longValue());
	}

	public ASTString _toString() {
		ASTString s = new ASTString();
		// Whole values print without a fraction: 5.0 gives "5", while 5.5 falls through to
		// Double.toString and gives "5.5".
		if (value.intValue() == value.doubleValue()) {
			s.setValue(Integer.toString(value.intValue()));
		} else {
			s.setValue(value.toString());
		}
		return s;
	}

	public ScriptObject toObject(ScriptGlobal g) throws ScriptException {
		ScriptObject obj;
		obj = new ScriptNumber(this);
		obj.prototype = g.$Number.prototype;
		return obj;
	}

	public String toString() {
		return value.toString();
	}

	public boolean equals(ScriptThing o) {
		// Compares the double values, so NaN equals nothing, not even NaN, and 0.0 equals -0.0.
		ASTNumeric number = o.toNumber();
		if (number instanceof ASTNumeric) {
			return this.doubleValue() == number.doubleValue();
		} else {
			return false;
		}
	}

	public Boolean lt(ScriptThing arg) {
		ASTNumeric b = arg.toNumber();
		// Either side being NaN makes the comparison undefined, so null is returned.
		if (b.isNaN() || isNaN()) return null;
		return new Boolean(this.doubleValue() < b.doubleValue());
	}
}
