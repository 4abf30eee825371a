/*
 * Boxes a script string value as an ASTString. Every conversion delegates to getValue(), so an
 * instance created with no value behaves as the empty string.
 */
package UK.ac.seltavia.ics.followme.scripting;

public class ScriptString extends ScriptObject implements ScriptThing {
    // internal string representation
    public ASTString		value = null;

    public String _class	= "String";

    public ScriptString() {
    }

    public ScriptString(ASTString value) {
	setValue(value);
    }

    public ScriptString(String value) {
	setValue(new ASTString().setValue(value));
    }

    public void setValue(ASTString value) {
	this.value = value;
    }

    /**
     * Lazily creates an empty string the first time a value-less instance is read, so callers
     * never receive null.
     */
    public ASTString getValue() {
	if (this.value == null) {
	    // XXX ideally lazy initialization here shouldn't happen!
	    setValue(new ASTString().setValue(""));
	}
	return this.value;
    }

    public ScriptThing toPrimitive() {
	return getValue();
    }

    public ASTBoolean toBoolean() {
	return getValue().toBoolean();
    }

    public ASTNumeric toNumber() {
	return getValue().toNumber();
    }

    public ASTNumeric toInteger() {
	return getValue().toInteger();
    }

    public ASTString _toString() { return getValue(); }

    
    /**
     * Each argument is converted to a number and then to one char, so arguments 65 and 66 yield
     * "AB". Zero arguments yield an empty string.
     */
    public static ScriptThing $fromCharCode(ScriptArgs args) {
	char ext [] = new char [args.length()];
	
	for (int n = 0; n < args.length(); n++) {
	    ext [n] = ((ScriptThing) args.getArg(n)).toNumber().charValue();
	}
	
	return new ASTString().setValue(new String(ext));
    }
}
