/*
 * Holds a number as a script object: every conversion returns or derives from its single
 * ASTNumeric, and the static fields supply the Number constants.
 */
package UK.ac.seltavia.ics.followme.scripting;

class ScriptNumber extends ScriptObject implements ScriptThing {

  public String _class= "Number";
  public static final double $MAX_VALUE= Double.MAX_VALUE;
  /**
   * MIN_VALUE is the smallest positive double, not the most negative one.
   */
  public static final double $MIN_VALUE= Double.MIN_VALUE;
  /**
   * Under IEEE 754, 0d/0 is NaN and -1d/0 is negative infinity.
   */
  public static final double $NaN= 0d / 0;
  public static final double $NEGATIVE_INFINITY= - 1d / 0;
  public static final double $POSITIVE_INFINITY= 1d / 0;

  private ASTNumeric value;

  public ScriptNumber() {
    this(new Double (0));
  }

  public ScriptNumber(Double d) {
    this.value= new ASTNumeric().setValue(d);
  }

  public ScriptNumber(ASTNumeric n) {
    this.value= n;
  }

  public ScriptThing toPrimitive() {
    return value;
  }

  public ASTBoolean toBoolean() {
    return this.value.toBoolean();
  }

  public ASTNumeric toNumber() {
    return value;
  }

  public ASTNumeric toInteger() {
    return this.value.toInteger();
  }

  public ASTString _toString() {
    return this.value._toString();
  }

  public boolean equals(ScriptThing x) {
    return toNumber().equals(x);
  }

  /**
   * Returns null, not false, when the argument or the receiver is NaN.
   */
  public Boolean lt(ScriptThing x) {
    ASTNumeric n= x.toNumber();
    if (n.isNaN() || toNumber().isNaN())
      return null;
    else
      return(new Boolean(toNumber().doubleValue() < n.doubleValue()));
  }

}
