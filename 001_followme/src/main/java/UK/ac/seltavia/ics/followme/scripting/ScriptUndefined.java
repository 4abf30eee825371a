/*
 * Represents the script's undefined value. It is its own primitive, false in Boolean context, NaN
 * as a number (and as an integer), and the text "undefined". Converting it to an object throws,
 * and it equals only other ScriptUndefined instances.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
** An undefined value.
*/
public
class ScriptUndefined extends ScriptObject {

  public String
  toString() {
    return "undefined";
  }

  public ScriptThing
  toPrimitive() {
    return this;
  }

  public ASTBoolean
  toBoolean() {
    return new ASTBoolean().setValue(false);
  }

  public ASTNumeric
  toNumber() {
    return new ASTNumeric().setValue(Double.NaN);
  }

  public ASTNumeric
  toInteger() {
    return toNumber();
  }

  public ASTString
  _toString() {
    return new ASTString().setValue("undefined");
  }

  public ScriptObject
  toObject() throws ScriptException {
    throw new ScriptException("cannot convert undefined to an object");
  }

  public boolean
  equals(ScriptThing object) {
    return object instanceof ScriptUndefined;
  }

  public Boolean
  lt(ScriptThing object) {
    // This value's number is NaN, so the result is null when the other side is also NaN, and false
    // for any other number.
    ASTNumeric numeric = object.toNumber();
    if (numeric.isNaN()) {
      return null;
    } else {
      return new Boolean(toNumber().doubleValue() < numeric.doubleValue());
    }
  }
}
