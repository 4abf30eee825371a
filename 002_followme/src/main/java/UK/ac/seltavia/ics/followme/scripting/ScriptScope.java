/*
 * Resolves script names through a linked chain of scopes, each pairing one ScriptObject with the
 * next enclosing ScriptScope. Reads, assignments, function calls and constructor calls try
 * currentScope first and pass outward along nextInScope when it throws a ScriptException. The
 * outermost link, found by following nextInScope until null, is where otherwise unresolved reads
 * and assignments finally land.
 */
package UK.ac.seltavia.ics.followme.scripting;

import UK.ac.seltavia.ics.followme.util.FMStack;

public class ScriptScope {
    public ScriptObject	currentScope;
    public ScriptScope		nextInScope;

    public ScriptScope() {
    }

    public ScriptScope(ScriptObject currentScope, ScriptScope nextInScope) {
	this.currentScope	= currentScope;
	this.nextInScope	= nextInScope;
    }

    /**
     * Values that are not LValues are returned untouched. A bare identifier (object == null) walks
     * the chain outward and falls back to member(id) on the outermost scope's object. A qualified
     * identifier looks only in its own object. A numeric or string suffix indexes a ScriptArray.
     * Any other combination, including a non-ScriptObject owner, reaches the final throw.
     */
    public Object deref(Object o) throws ScriptException {
	if (!(o instanceof LValue)) return o;
	LValue lval = (LValue) o;

	if (lval.suffix instanceof ASTID) {
	    String id = ((ASTID) lval.suffix).value;
	    
	    if (lval.object == null) {
		try {
		    return currentScope.getMember(id);
		} catch (ScriptException e) {
		    if (nextInScope != null) {
			// Recursion re-runs the whole lookup on the outer link with the same LValue, so the
			// search keeps moving outward until a scope finds the name or the chain ends.
			return nextInScope.deref(o);
		    } else {
			return currentScope.member(id);
		    }
		}
	    } else {
		if (lval.object instanceof ScriptObject) {
		    ScriptObject obj = (ScriptObject) lval.object;
		    
		    try {
			return obj.getMember(id);
		    } catch (ScriptException e) {
			return obj.member(id);
		    }		    
		}
	    }
	} else if (lval.suffix instanceof ASTNumeric) {
	    // Numeric subscripts are truncated to an int, so a subscript of 2.7 reads element 2 if
	    // toInteger truncates.
	    int index = ((ASTNumeric) lval.suffix).toInteger().intValue();
	    
	    if (lval.object instanceof ScriptArray) {
		return ((ScriptArray) lval.object).getElement(index);
	    } else {
		throw new ScriptException("invalid indexed expression (Scope)");
	    }
	} else if (lval.suffix instanceof ASTString) {
	    String index = ((ASTString) lval.suffix).value;
	    
	    if (lval.object instanceof ScriptArray) {
		return ((ScriptArray) lval.object).getElement(index);
	    } else {
		throw new ScriptException("invalid indexed expression (Scope)");
	    }
	}

	throw new ScriptException ("member not in scope (Scope): " + lval.suffix);
    }

    public Object invoke(String function, Object [] args, Cont cont) throws ScriptException {
	return currentScope.invoke(function,args,cont);
    }

    /**
     * Only non-fatal errors move the call outward. A fatal ScriptException is rethrown at once,
     * even if an outer scope defines the function.
     */
    protected Cont invokeFunction(String function, Object [] args, Cont cont, FMStack localThis) throws ScriptException {
	try {
	    return currentScope.invokeFunction(function,args,cont,localThis);
	} catch (ScriptException e) {
	    if (nextInScope != null && ! e.fatal) {
		return nextInScope.invokeFunction(function,args,cont,localThis);
	    }
	    throw e;
	}
    }

    public Cont newFunction(String function, Object [] args, Cont cont, FMStack localThis) throws ScriptException {
	try {
	    return currentScope.newFunction(function,args,cont,localThis);
	} catch (ScriptException e) {
	    // Any failure here, fatal or not, moves outward. At the outermost scope the original
	    // exception is replaced by a generic "constructor does not exist" message.
	    if (nextInScope != null) {
		return nextInScope.newFunction(function,args,cont,localThis);
	    }
		
	    throw new ScriptException("constructor does not exist (Scope): " + function);
	}
    }

    /**
     * Assigns to the innermost scope where getMember succeeds. If no scope has the name, the value
     * is set on the outermost scope, so an undeclared assignment creates a member there.
     */
    public void setMember(String id, Object value) throws ScriptException {
	try {
	    // probe whether the member exists in this scope
	    currentScope.getMember(id);
	    currentScope.setMember(id,value);
	} catch (ScriptException e) {
	    if (nextInScope != null) {
		nextInScope.setMember(id,value);
	    } else {
		currentScope.setMember(id,value);
	    }
	}
    }

    /**
     * Unlike setMember, this never searches and always defines the name in this scope's own
     * object.
     */
    public void newMember(String id, Object value) throws ScriptException {
	currentScope.setMember(id,value);
    }

    public void setMember(LValue lval, Object value) throws ScriptException {
	if (lval.suffix instanceof ASTID) {
	    String id = ((ASTID) lval.suffix).value;

	    if (lval.object == null) {
		setMember(id,value);
	    } else {
		lval.object.setMember(id,value);
	    }
	} else {
	    // XXX can we setMember on ASTNumeric lval.suffix?
	    // or what about that other stuff? look at
	    // parser
	    throw new ScriptException("cannot set member (Scope)");
	}
    }

    public Object _this() {
	return currentScope;
    }

    public ScriptScope outerScope() {
	if (nextInScope == null) return this;
	return nextInScope.outerScope();
    }
}
