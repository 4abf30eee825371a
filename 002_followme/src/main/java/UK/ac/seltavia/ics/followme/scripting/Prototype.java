/*
 * Base for the prototype objects. It holds the constructor class and _this, the receiver that a
 * prototype method acts on. _toString gives "undefined" with no receiver. It gives the class name
 * when the receiver is itself a prototype, and otherwise the receiver's own string.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	Base class for all Prototypes
 */

public class Prototype extends ScriptObject {

	public String			_class = "Prototype";
	public ScriptClass		$constructor;
	public ScriptObject	_this = null;					

	public Prototype() {}

	public Prototype(ScriptClass _constructor) {
		$constructor = _constructor;
	}

	public ASTString _toString() {
		if (_this == null) {
			return (new ASTString()).setValue("undefined");
		} else {
			if (_this instanceof Prototype) {
				// _class resolves to the field declared in Prototype, initially "Prototype", not
				// to the same-named fields of subclasses.
				return (new ASTString()).setValue(_class);
			} else {
				return _this._toString();
			}
		}
	}
}
