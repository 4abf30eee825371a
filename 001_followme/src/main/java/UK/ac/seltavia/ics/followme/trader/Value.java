package UK.ac.seltavia.ics.followme.trader;

/**
 * The Value interface specifies a common interface for typed values
 * with comparison, arithmetic and conversion operations.
 */
public interface Value {
    public void setValue(Object o);
    public int getTypeId();
    public Object getValue();
    /**
     * This overloads rather than overrides Object.equals, so a call through an Object reference
     * never reaches it.
     */
    public boolean equals(Value obj);
    public boolean lessThan(Value obj);
    public boolean lessThanEqual(Value obj);
    public boolean greaterThan(Value obj);
    public boolean greaterThanEqual(Value obj);
    public Value plus(Value obj);
    public Value minus(Value obj);
    public Value multiply(Value obj);
    public Value divide(Value obj);
    public Value negate();
    public Value convert(int i);
    public String toString();
}
