/*
 * Wraps an ASTString as a script String object, and every conversion is answered by the wrapped
 * value. A static helper builds a string from character codes.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
** Object representing a String
*/
class ScriptString extends ScriptObject implements ScriptThing {
  private ASTString value;

  public String _class = "String";

  public ScriptString() {
    this("");
  }

  public ScriptString(ASTString value) {
    this.value = value;
  }

  public ScriptString(String value) {
    this.value = new ASTString().setValue(value);
  }

  // ScriptThing

  public ScriptThing toPrimitive() {
    // Unwrapping yields the inner ASTString itself, not a copy.
    return value;
  }

  public ASTBoolean toBoolean() {
    return value.toBoolean();
  }

  public ASTNumeric toNumber() {
    return value.toNumber();
  }

  public ASTNumeric toInteger() {
    return value.toInteger();
  }

  public ASTString _toString() {
    return value;
  }

  // Java Script

  /**
  ** Example: $fromCharCode(65, 66, 67) returns "ABC".
  */
  public static ScriptThing $fromCharCode(ScriptArgs args) {
    // Each argument gives one character: it is converted to a number and narrowed to a char. The
    // result is a bare ASTString, not a ScriptString.
    char[] array = new char[args.length()];
    for (int i = 0; i < args.length(); i++) {
      array[i] = ((ScriptThing)args.getArg(i)).toNumber().charValue();
    }
    return new ASTString().setValue(new String(array));
  }
}
