/*
 * Object prototype. toString gives "[object <class>]" for the receiver, or "undefined" when there
 * is none. valueOf returns the shared nullValue when there is no receiver, and otherwise the
 * receiver's toPrimitive.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	Prototype for Object
 */

public class ProtoObject extends Prototype {

	public String	_class = "Object Prototype";

	public ProtoObject() {}

	public ProtoObject(ScriptClass _constructor, ScriptGlobal _global) {
		super(_constructor);
		global = _global;
	}

	// member functions

	public ASTString $toString() {
		if (_this == null) {
			return (new ASTString()).setValue("undefined");
		} else {
			// Reads the _class field as declared on ScriptObject; same-named fields in subclasses
			// hide it rather than override it, so their values are not seen here.
			return (new ASTString()).setValue("[object " + _this._class + "]");
		}
	}

	public ScriptThing $valueOf() throws ScriptException {
		if (_this == null) {
			return ScriptObject.nullValue;
		} else {
			return _this.toPrimitive();
		}
	}

}
