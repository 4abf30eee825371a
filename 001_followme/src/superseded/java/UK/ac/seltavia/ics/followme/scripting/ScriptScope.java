/*
 * Resolves and assigns script variables along a chain of scope objects, innermost first. deref
 * turns an LValue into a value by searching the chain for a bare name, or by reading a named
 * member or array element. setMember assigns where a name is already defined, while newMember
 * always defines it in the innermost scope. Calls and constructors are tried in each scope in turn
 * until one succeeds, and a fatal error stops the search.
 */
package UK.ac.seltavia.ics.followme.scripting;

import java.util.Stack;

public class ScriptScope {

  /*
   * Implements the static scope of scripts
   * - a linked list of objects that define variables one
   * level up 
   */

  public ScriptObject currentScope;
  /**
   * null marks the outermost scope.
   */
  protected ScriptScope nextInScope;

  public ScriptScope() {
  }    

  public ScriptScope(ScriptObject scope, ScriptScope next) {
    this.currentScope= scope;
    this.nextInScope= next;
  }

  public Object deref(Object n) throws ScriptException {
    // checks the scope chain for an object,
    // and dereferences it if found
    ScriptObject target;
    // Anything that is not an LValue is already a value and is returned unchanged.
    if (!(n instanceof LValue))
      return n;
    else {
      LValue l= (LValue) n;
      if (l.suffix instanceof ASTID) {
        String name= ((ASTID) l.suffix).value;
        if (l.object == null) {
          try {
            return currentScope.getMember(name);
          } catch (ScriptException e) {
            // When no scope defines the name, the outermost scope's member(name) supplies the
            // result.
            if (nextInScope != null)
              return nextInScope.deref(n);
            return currentScope.member(name);
          }
        } else if (l.object instanceof ScriptObject) {
          target= l.object;
          try {
            return target.getMember(name);
          } catch (ScriptException e) {
            return target.member(name);
          }
        }
      } else if (l.suffix instanceof ASTNumeric) {
        // Numeric and string indexes are accepted only on a ScriptArray.
        int index= ((ASTNumeric) l.suffix).toInteger().intValue();
        if (l.object instanceof ScriptArray)
          return ((ScriptArray) l.object).getElement(index);
        else
          throw new ScriptException("invalid indexed expression (Scope)");
      } else if (l.suffix instanceof ASTString) {
        String index= ((ASTString) l.suffix).value;
        if (l.object instanceof ScriptArray)
          return ((ScriptArray) l.object).getElement(index);
        else
          throw new ScriptException("invalid indexed expression (Scope)");
      }
      // Reached for any other suffix type, and for an ASTID whose object is neither null nor a
      // ScriptObject.
      throw new ScriptException("member not in scope (Scope): " + l.suffix);
    }
  }

  public Object invoke(String f, Object args[], Cont current) throws ScriptException {
    return currentScope.invoke(f, args, current);
  }

  protected Cont invokeFunction(String f, Object args[], Cont current, Stack returns) throws ScriptException {
    try {
      return currentScope.invokeFunction(f,args, current, returns);
    }catch (ScriptException e){
      // A fatal error stops the search; a non-fatal one passes the call to the next scope, and the
      // last scope's error reaches the caller.
      if (nextInScope == null || e.fatal)
        throw (e); 
      else
        return nextInScope.invokeFunction(f, args, current, returns);
    }
  }

  public Cont newFunction(String c, Object args[], Cont current, Stack returns) throws ScriptException {
    try {
      return currentScope.newFunction(c, args, current, returns);
    } catch (ScriptException e){
      // A failure in the outermost scope is reported as a missing constructor, hiding the original
      // message.
      if (nextInScope == null)
        throw new ScriptException("constructor does not exist (Scope): " + c);
      else
        return nextInScope.newFunction(c, args, current, returns);
    }
  }

  public void setMember(String name, Object value) throws ScriptException {
    // searches the scope chain for an existing reference

    try {
      // getMember is only a probe: the name is assigned in the first scope that defines it, and if
      // none does, it is created in the outermost scope's object.
      currentScope.getMember(name);
    // OK if it exists
      currentScope.setMember(name, value);
    } catch (ScriptException e) {
      if (nextInScope != null)
        nextInScope.setMember(name, value);
      else
        currentScope.setMember(name, value);
    }
  }

  /**
   * Unlike setMember, it never searches, so a declaration shadows any outer variable of the same
   * name.
   */
  public void newMember(String name, Object value) throws ScriptException {
    // adds to the current scope
    currentScope.setMember(name, value);
  }

  public void setMember(LValue l, Object value) throws ScriptException {
    // sets a named member on the given object, or along the scope chain
    if (l.suffix instanceof ASTID) {
      String name= ((ASTID) l.suffix).value;
      // A bare name follows the chain rules of setMember(String, Object), a qualified name is set
      // directly on its object, and indexed targets are rejected.
      if (l.object == null)
        this.setMember(name, value);
      else
        l.object.setMember(name, value);
    } else
      throw new ScriptException("cannot set member (Scope)");
  }

  public Object _this() {
    return currentScope;
  }

  /**
   * Follows nextInScope to the end and returns the last link, or this when there is none.
   */
  public ScriptScope outerScope() {
    if (nextInScope == null)
      return this;
    return nextInScope.outerScope();
  }

}
