/*
 * Assignment target found during name resolution: the object to assign into, the suffix node for
 * the part being set, and the object to use as this.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	Used during name resolution during assignment.
 */

public class LValue {

	public ScriptObject	object;
	public Node			suffix;
	public ScriptObject	_this;


	public LValue() {}

	public LValue(ScriptObject _self, Node _suffix, ScriptObject _this) {
		object = _self;
		suffix = _suffix;
		this._this = _this;
	}

}
