/*
 * Script Number object that boxes one numeric value. Every conversion reads that value through
 * getValue, which supplies zero when none was set, so a Number built without arguments behaves as
 * 0.
 */
package UK.ac.seltavia.ics.followme.scripting;

/** Number object.
 *
 * @see ScriptGlobal
 */
public class ScriptNumber extends ScriptObject implements ScriptThing {
    public String _class = "Number";

    public static final double $MAX_VALUE = Double.MAX_VALUE;
    public static final double $MIN_VALUE = Double.MIN_VALUE;
    public static final double $NaN = Double.NaN;
    public static final double $NEGATIVE_INFINITY = Double.NEGATIVE_INFINITY;
    public static final double $POSITIVE_INFINITY = Double.POSITIVE_INFINITY;

    public ASTNumeric value = null;
    protected void setValue(ASTNumeric v) { value = v;}
    protected ASTNumeric getValue() {
        if(value==null) {
            setValue((new ASTNumeric()).setValue(0));
        }
        return value;
    }

    public ScriptThing toPrimitive() { return getValue(); }
    public ASTBoolean toBoolean() { return getValue().toBoolean();}
    public ASTNumeric toNumber() { return getValue(); }
    public ASTNumeric toInteger() { return getValue().toInteger();}
    public ASTString _toString() { return getValue()._toString(); }

    public boolean equals(ScriptThing obj) {
        // Compares the numeric value with obj using the numeric value's own equality.
        return this.toNumber().equals(obj);
    }
    /**
     * Returns null rather than a Boolean when either side is NaN, marking the comparison as
     * undefined; for example 1 < 2 gives true and 1 < NaN gives null.
     */
    public Boolean lt(ScriptThing s2) {
        ASTNumeric s = s2.toNumber();
        if(s.isNaN() || this.toNumber().isNaN()) return null;
        return new Boolean(this.toNumber().doubleValue() < s.doubleValue());
    }

    public ScriptNumber() {}
    public ScriptNumber(Double v) { setValue((new ASTNumeric()).setValue(v));}
    public ScriptNumber(ASTNumeric v) { setValue(v);}
}
