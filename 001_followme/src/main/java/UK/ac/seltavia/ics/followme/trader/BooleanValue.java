/*
 * Lets a boolean take part in the trader's Value operations under type id 0; equals compares the
 * wrapped Boolean objects and every other operation rejects the call.
 */
package UK.ac.seltavia.ics.followme.trader;

/**
 * Wraps a boolean as a trader value with type id 0. Only equality is defined; ordering and
 * arithmetic throw IllegalArgumentException.
 */
class BooleanValue implements Value
{
	private Boolean m_value;

	public BooleanValue(boolean value)
	{
		m_value = Boolean.valueOf(value);
	}

	/**
	 * The Object form casts, so any argument that is not a Boolean throws ClassCastException.
	 */
	public BooleanValue(Object value)
	{
		m_value = (Boolean) value;
	}

	public void setValue(Object value)
	{
		m_value = (Boolean) value;
	}

	public int getTypeId()
	{
		return 0;
	}

	public Object getValue()
	{
		return m_value;
	}

	public boolean equals(Value value)
	{
		// A value of another type throws rather than returning false; Constraint.evaluate turns
		// that exception into a non-matching offer.
		if (value.getTypeId() == 0)
		{
			return m_value.equals(value.getValue());
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}

	public boolean lessThan(Value value) { throw new IllegalArgumentException(); }
	public boolean lessThanEqual(Value value) { throw new IllegalArgumentException(); }
	public boolean greaterThan(Value value) { throw new IllegalArgumentException(); }
	public boolean greaterThanEqual(Value value) { throw new IllegalArgumentException(); }
	public Value plus(Value value) { throw new IllegalArgumentException(); }
	public Value minus(Value value) { throw new IllegalArgumentException(); }
	public Value multiply(Value value) { throw new IllegalArgumentException(); }
	public Value divide(Value value) { throw new IllegalArgumentException(); }
	public Value negate() { throw new IllegalArgumentException(); }

	public Value convert(int toType)
	{
		if (toType == 0)
		{
			// Returns this instance itself rather than a new wrapper, so the result shares
			// m_value.
			return this;
		}
		throw new IllegalArgumentException();
	}

	public String toString()
	{
		return m_value.toString();
	}
}
