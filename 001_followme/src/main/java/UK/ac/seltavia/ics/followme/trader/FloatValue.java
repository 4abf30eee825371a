/*
 * Holds a Float as a type-5 trader value, built like DoubleValue: lessThan and equals do the
 * comparing, the other three comparisons are derived from them, and arithmetic returns a new
 * FloatValue. Both operands must be type 5, so callers convert first, and convert can only widen
 * to double.
 */
package UK.ac.seltavia.ics.followme.trader;

/**
 * Wraps a float as a trader value with type id 5. As in ShortValue, comparisons and arithmetic
 * accept only another type-5 value and throw IllegalArgumentException otherwise.
 */
class FloatValue implements Value
{
	private Float m_value;

	public FloatValue()
	{
		// this(0) resolves to the float constructor, because widening int to float is chosen
		// before boxing to Integer, which would make the Object constructor's cast fail.
		this(0);
	}

	public FloatValue(float value)
	{
		m_value = Float.valueOf(value);
	}

	public FloatValue(Object value)
	{
		m_value = (Float) value;
	}

	public void setValue(Object value)
	{
		m_value = (Float) value;
	}

	public int getTypeId()
	{
		return 5;
	}

	public Object getValue()
	{
		return m_value;
	}

	public boolean equals(Value value)
	{
		if (value.getTypeId() == 5)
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
		if (value.getTypeId() == 5)
		{
			Float other = (Float) value.getValue();
			return (m_value.floatValue() < other.floatValue());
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
		return !(lessThan(value) || equals(value));
	}

	public boolean greaterThanEqual(Value value)
	{
		return !lessThan(value);
	}

	public Value plus(Value value)
	{
		Value result = null;

		if (value.getTypeId() == 5)
		{
			Float other = (Float) value.getValue();
			result = new FloatValue(m_value.floatValue() + other.floatValue());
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

		if (value.getTypeId() == 5)
		{
			Float other = (Float) value.getValue();
			result = new FloatValue(m_value.floatValue() - other.floatValue());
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

		if (value.getTypeId() == 5)
		{
			Float other = (Float) value.getValue();
			result = new FloatValue(m_value.floatValue() * other.floatValue());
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

		if (value.getTypeId() == 5)
		{
			Float other = (Float) value.getValue();
			// As with doubles, a zero divisor yields Infinity or NaN rather than an exception.
			result = new FloatValue(m_value.floatValue() / other.floatValue());
		}
		else
		{
			throw new IllegalArgumentException();
		}
		return result;
	}

	public Value negate()
	{
		return new FloatValue(-1 * m_value.floatValue());
	}

	public Value convert(int toType)
	{
		Value result = null;

		// Only ids 5, 6 are accepted; any other id throws IllegalArgumentException.
		switch(toType)
		{
		case 5:
			result = new FloatValue(m_value);
			break;
		case 6:
			// Widening keeps the float's exact binary value: 0.1f becomes 0.10000000149011612, not
			// 0.1, so it will not equal a DoubleValue built from 0.1.
			result = new DoubleValue(m_value.doubleValue());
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
