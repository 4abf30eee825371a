package UK.ac.seltavia.ics.followme.trader;

/**
 * Wraps a string as a trader value with type id 8. Strings compare in their natural
 * (lexical) order and only with another type-8 value; there is no arithmetic.
 */
class StringValue implements Value
{
	private String m_value;

	public StringValue(String value)
	{
		m_value = value;
	}

	public StringValue(Object value)
	{
		m_value = (String) value;
	}

	public void setValue(Object value)
	{
		m_value = (String) value;
	}

	public int getTypeId()
	{
		return 8;
	}

	public Object getValue()
	{
		return m_value;
	}

	private int compare(Value value)
	{
		if (value.getTypeId() == 8)
		{
			return m_value.compareTo((String) value.getValue());
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}

	public boolean equals(Value value) { return compare(value) == 0; }
	public boolean lessThan(Value value) { return compare(value) < 0; }
	public boolean lessThanEqual(Value value) { return compare(value) <= 0; }
	public boolean greaterThan(Value value) { return compare(value) > 0; }
	public boolean greaterThanEqual(Value value) { return compare(value) >= 0; }
	public Value plus(Value value) { throw new IllegalArgumentException(); }
	public Value minus(Value value) { throw new IllegalArgumentException(); }
	public Value multiply(Value value) { throw new IllegalArgumentException(); }
	public Value divide(Value value) { throw new IllegalArgumentException(); }
	public Value negate() { throw new IllegalArgumentException(); }

	/**
	 * True when the other string occurs within this one (the ~ operator).
	 */
	public boolean contains(Value value)
	{
		compare(value);
		return m_value.indexOf((String) value.getValue()) >= 0;
	}

	public Value convert(int toType)
	{
		if (toType == 8)
		{
			return this;
		}
		throw new IllegalArgumentException();
	}

	public String toString()
	{
		return m_value;
	}
}
