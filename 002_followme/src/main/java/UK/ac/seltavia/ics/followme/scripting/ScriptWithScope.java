/*
 * Scope link for a with block: reads and calls are resolved against the with-object first and then
 * outward, but new variable declarations and this are passed to the enclosing scope.
 */
package UK.ac.seltavia.ics.followme.scripting;

// this implements the Script "with (X) {...}" statement.
//
// For example:
//
// with (Math) {
//   x = cos(PI) * sin(E);
// }

public class ScriptWithScope extends ScriptScope {
    public ScriptWithScope() {
    }

    public ScriptWithScope(ScriptObject currentScope, ScriptScope nextInScope) {
	this.currentScope	= currentScope;
	this.nextInScope	= nextInScope;
    }

    /**
     * Declarations skip the with-object so they cannot become members of it.
     */
    public void newMember(String id, Object value) throws ScriptException {
	nextInScope.newMember(id,value);
    }

    public Object _this() {
	return nextInScope._this();
    }
}
