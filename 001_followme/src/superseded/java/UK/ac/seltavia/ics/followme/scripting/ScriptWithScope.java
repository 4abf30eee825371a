package UK.ac.seltavia.ics.followme.scripting;

/**
** A scope for a with statement.
*/
public class ScriptWithScope extends ScriptScope {

  /**
  ** Create a scope for a with statement.
  **
  ** Arguments:	currentScope -- contextual object (for member look-up)
		nextInScope -- next scope
  */
  public ScriptWithScope(ScriptObject currentScope, ScriptScope nextInScope) {
    this.currentScope = currentScope;
    this.nextInScope  = nextInScope;
  }

  public void
  newMember(String name, Object value) throws ScriptException {
    // Declarations skip the with object and land in the enclosing scope.
    nextInScope.newMember(name, value);
  }

  public Object
  _this() {
    // The with object never becomes `this'; it comes from the enclosing scope.
    return nextInScope._this();
  }
}
