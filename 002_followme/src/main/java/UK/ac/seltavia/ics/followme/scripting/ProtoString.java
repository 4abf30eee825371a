/*
 * String prototype methods. Each one returns ScriptUndefined when there is no receiver. Otherwise
 * it converts _this to an ASTString through _toString and works on the resulting Java string.
 * Results are new ASTString or ASTNumeric nodes, and the receiver is never changed.
 */
package UK.ac.seltavia.ics.followme.scripting;

import java.util.StringTokenizer;

/**
 *	Prototype for String
 */

public class ProtoString extends Prototype {

	public String	_class = "String Prototype";

	public ProtoString() {}

	public ProtoString(ScriptClass _constructor, ScriptGlobal _global) {
		super(_constructor);
		global = _global;
	}

	// member functions

	public ScriptThing $valueOf() {
		if (_this == null) {
			return new ASTString().setValue("undefined");
		}
		return _this;
	}

	public ScriptThing $charAt(int c) {
		if (_this == null) {
			return new ScriptUndefined();
		}
		ASTString s = _this._toString();
		// An index at or past the end gives an empty string instead of failing.
		if (c >= s.value.length()) {
			return (new ASTString()).setValue("");
		}
		else {
			return (new ASTString()).setValue(s.value.substring(c, c + 1));
		}
	}

	public ScriptThing $charCodeAt(int c) {
		if (_this == null) {
			return new ScriptUndefined();
		}
		ASTString s = _this._toString();
		// Past the end, the result is an empty string, not a number.
		if (c >= s.value.length()) {
			return (new ASTString()).setValue("");
		}
		else {
			return (new ASTNumeric()).setValue((int)s.value.charAt(c));
		}
	}

	public ScriptThing $indexOf(String lookfor) {
		return $indexOf(lookfor, 0);
	}

	public ScriptThing $indexOf(String lookfor, int start) {
		if (_this == null) {
			return new ScriptUndefined();
		}
		ASTString s = _this._toString();
		// A start at or past the end gives an empty string, not -1. Otherwise String.indexOf
		// applies and returns -1 when not found: "abcabc" with "c" from 3 gives 5.
		if (start >= s.value.length()) {
			return (new ASTString()).setValue("");
		}
		else {
			return (new ASTNumeric()).setValue(s.value.indexOf(lookfor, start));
		}
	}

	public ScriptThing $lastIndexOf(String lookfor) {
		if (_this == null) {
			return new ScriptUndefined();
		}
		// Searching back from the length covers the whole string.
		return $lastIndexOf(lookfor, _this._toString().value.length());
	}

	public ScriptThing $lastIndexOf(String lookfor, int start) {
		if (_this == null) {
			return new ScriptUndefined();
		}
		ASTString s = _this._toString();
		return (new ASTNumeric()).setValue(s.value.lastIndexOf(lookfor, start));
	}

	public ScriptThing $split(String separator) {
		if (_this == null) {
			return new ScriptUndefined();
		}
		ASTString s = _this._toString();
		// StringTokenizer treats each character of separator as a delimiter and drops empty
		// pieces. "a,,b" split on "," gives ["a","b"], and a separator of ", " splits on both
		// comma and space.
		StringTokenizer t = new StringTokenizer(s.value, separator, false);
		int count = t.countTokens();
		ScriptArray array = new ScriptArray(count);
		for (int i = 0; i < count; i++) {
			ASTString str = new ASTString().setValue(t.nextToken());
			try {
				// A ScriptException here is ignored, and that element is left unset.
				array.setElement(i, str);
			} catch (ScriptException e) {}
		}
		return array;
	}

	public ScriptThing $substring(int low) {
		if (_this == null) {
			return new ScriptUndefined();
		}
		ASTString s = _this._toString();
		return (new ASTString()).setValue(s.value.substring(low));
	}

	public ScriptThing $substring(int low, int high) {
		if (_this == null) {
			return new ScriptUndefined();
		}
		ASTString s = _this._toString();
		// high is exclusive, as in Java's substring: "hello" with (1,3) gives "el". The bounds
		// are swapped when low > high, so (3,1) also gives "el".
		if (low > high) {
			return (new ASTString()).setValue(s.value.substring(high, low));
		}
		else {
			return (new ASTString()).setValue(s.value.substring(low, high));
		}
	}

	public ScriptThing $toLowerCase() {
		if (_this == null) {
			return new ScriptUndefined();
		}
		ASTString s = _this._toString();
		return (new ASTString()).setValue(s.value.toLowerCase());
	}

	public ScriptThing $toUpperCase() {
		if (_this == null) {
			return new ScriptUndefined();
		}
		ASTString s = _this._toString();
		return (new ASTString()).setValue(s.value.toUpperCase());
	}
}
