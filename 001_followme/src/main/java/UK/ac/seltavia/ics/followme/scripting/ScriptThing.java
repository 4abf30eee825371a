package UK.ac.seltavia.ics.followme.scripting;

/**
 * Conversion contract for script values; every conversion yields an AST wrapper, and lt() may also
 * answer null when no ordering exists.
 */
public interface ScriptThing {

  /**
  ** For internal use of scripting.
  */
  ScriptThing  toPrimitive();

  /**
  ** Evaluate in Boolean context.
  **
  ** Returns:	ASTBoolean
  */
  ASTBoolean   toBoolean();

  /**
  ** Attempt to convert to a number.
  **
  ** Returns:	ASTNumeric
  */
  ASTNumeric   toNumber();

  /**
  ** Attempt to convert to an integer.
  **
  ** Returns:	ASTNumeric
  */
  ASTNumeric   toInteger();

  /**
  ** Attempt to convert to a String.
  **
  ** Returns:	ASTString
  */
  ASTString    _toString();

  /**
  ** Attempt to convert to an object.
  **
  ** Returns:	ScriptObject
  */
  ScriptObject toObject(ScriptGlobal global) throws ScriptException;

  /**
  ** Equality test.
  **
  ** Returns:	boolean
  */
  boolean      equals(ScriptThing object);

  /**
  ** Attempt to evaluate `this' < `object'.
  **
  ** Returns:	null if no comparison is possible
			else true or false
  */
  Boolean      lt(ScriptThing object);

}
