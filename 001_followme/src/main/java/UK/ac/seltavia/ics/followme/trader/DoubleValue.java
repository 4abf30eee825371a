/*
 * Holds a Double as a type-6 trader value. lessThan and equals do the direct comparisons;
 * lessThanEqual, greaterThan and greaterThanEqual are derived from them. Each arithmetic method
 * returns a new DoubleValue and leaves this one unchanged.
 */
package UK.ac.seltavia.ics.followme.trader;

/**
 * Wraps a double as a trader value with type id 6. As in ShortValue, comparisons and arithmetic
 * accept only another type-6 value and throw IllegalArgumentException otherwise.
 */
class DoubleValue implements Value
{
	private Double m_value;

	public DoubleValue()
	{
		this(0);
	}

	public DoubleValue(double value)
	{
		m_value = Double.valueOf(value);
	}

	public DoubleValue(Object value)
	{
		m_value = (Double) value;
	}

	public void setValue(Object value)
	{
		m_value = (Double) value;
	}

	public int getTypeId()
	{
		return 6;
	}

	public Object getValue()
	{
		return m_value;
	}

	public boolean equals(Value value)
	{
		// Both operands must already be type 6; callers such as the comparison nodes convert each
		// side to one type before calling this.
		if (value.getTypeId() == 6)
		{
			return m_value.equals(value.getValue());
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}

	public boolean lessThan(Value value)
	{
		if (value.getTypeId() == 6)
		{
			Double other = (Double) value.getValue();
			return (m_value.doubleValue() < other.doubleValue());
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}

	public boolean lessThanEqual(Value value)
	{
		return (lessThan(value) || equals(value));
	}

	public boolean greaterThan(Value value)
	{
		// Greater than is taken as neither less nor equal: for 2.0 against 1.0 both calls are
		// false, so the result is true.
		return !(lessThan(value) || equals(value));
	}

	public boolean greaterThanEqual(Value value)
	{
		return !lessThan(value);
	}

	public Value plus(Value value)
	{
		Value result = null;

		if (value.getTypeId() == 6)
		{
			Double other = (Double) value.getValue();
			result = new DoubleValue(m_value.doubleValue() + other.doubleValue());
		}
		else
		{
			throw new IllegalArgumentException();
		}
		return result;
	}

	public Value minus(Value value)
	{
		Value result = null;

		if (value.getTypeId() == 6)
		{
			Double other = (Double) value.getValue();
			result = new DoubleValue(m_value.doubleValue() - other.doubleValue());
		}
		else
		{
			throw new IllegalArgumentException();
		}
		return result;
	}

	public Value multiply(Value value)
	{
		Value result = null;

		if (value.getTypeId() == 6)
		{
			Double other = (Double) value.getValue();
			result = new DoubleValue(m_value.doubleValue() * other.doubleValue());
		}
		else
		{
			throw new IllegalArgumentException();
		}
		return result;
	}

	public Value divide(Value value)
	{
		Value result = null;

		if (value.getTypeId() == 6)
		{
			Double other = (Double) value.getValue();
			// Floating division by zero throws nothing: 1.0 / 0.0 gives Infinity and 0.0 / 0.0
			// gives NaN, so these cases never reach Constraint's ArithmeticException handler.
			result = new DoubleValue(m_value.doubleValue() / other.doubleValue());
		}
		else
		{
			throw new IllegalArgumentException();
		}
		return result;
	}

	public Value negate()
	{
		return new DoubleValue(-1 * m_value.doubleValue());
	}

	public Value convert(int toType)
	{
		Value result = null;

		// Only ids 6 are accepted; any other id throws IllegalArgumentException.
		switch(toType)
		{
		case 6:
			// Builds a new wrapper around the same Double object, so a later setValue on either
			// one does not affect the other.
			result = new DoubleValue(m_value);
			break;
		default:
			throw new IllegalArgumentException();
		}

		return result;
	}

	public String toString()
	{
		return m_value.toString();
	}
}
