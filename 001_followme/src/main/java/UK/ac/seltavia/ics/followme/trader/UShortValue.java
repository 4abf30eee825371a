/*
 * Holds an unsigned short as a boxed int with type id 2, and keeps to its own kind: every
 * comparison and arithmetic step first checks that the other value has id 2 and throws
 * IllegalArgumentException if not. Only lessThan and equals compare directly; the other three
 * comparisons are built from them. A result that goes below zero (minus, negate) is returned as a
 * LongValue, and convert widens to ids 2 to 6.
 */
package UK.ac.seltavia.ics.followme.trader;

/**
 * Wraps an unsigned short (held as an int) as a trader value with type id 2. As in ShortValue, comparisons and arithmetic
 * accept only another type-2 value and throw IllegalArgumentException otherwise.
 */
class UShortValue implements Value
{
	private Integer m_value;

	public UShortValue()
	{
		this(0);
	}

	public UShortValue(int value)
	{
		m_value = Integer.valueOf(value);
	}

	/**
	 * The Object constructor and setValue cast the argument, so anything but an Integer, even a
	 * Short, throws ClassCastException.
	 */
	public UShortValue(Object value)
	{
		m_value = (Integer) value;
	}

	public void setValue(Object value)
	{
		m_value = (Integer) value;
	}

	public int getTypeId()
	{
		return 2;
	}

	public Object getValue()
	{
		return m_value;
	}

	/**
	 * Integer.equals on the other value is true only when that value is also an Integer holding
	 * the same int.
	 */
	public boolean equals(Value value)
	{
		if (value.getTypeId() == 2)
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
		if (value.getTypeId() == 2)
		{
			Integer other = (Integer) value.getValue();
			return (m_value.intValue() < other.intValue());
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

	/**
	 * This is lessThan-or-equal negated, so both checks run, and either one throws on a non-type-2
	 * argument.
	 */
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

		if (value.getTypeId() == 2)
		{
			Integer other = (Integer) value.getValue();
			result = new UShortValue(m_value.intValue() + other.intValue());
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

		if (value.getTypeId() == 2)
		{
			Integer other = (Integer) value.getValue();
			// For example, 3 - 5 gives -2, which comes back as LongValue(-2), while 5 - 3 stays a
			// UShortValue of 2.
			int tempVal = m_value.intValue() - other.intValue();
			// A difference below zero is no unsigned short, so it comes back as a LongValue.
			result = (tempVal < 0) ? new LongValue(tempVal) : new UShortValue(tempVal);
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

		if (value.getTypeId() == 2)
		{
			Integer other = (Integer) value.getValue();
			result = new UShortValue(m_value.intValue() * other.intValue());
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

		if (value.getTypeId() == 2)
		{
			Integer other = (Integer) value.getValue();
			// Integer division truncates, so 7 / 2 gives 3, and a zero divisor throws
			// ArithmeticException.
			result = new UShortValue(m_value.intValue() / other.intValue());
		}
		else
		{
			throw new IllegalArgumentException();
		}
		return result;
	}

	public Value negate()
	{
		// The result is always a LongValue, even for 0, and multiplying by -1L makes this long
		// arithmetic; 5 gives LongValue(-5).
		return new LongValue(-1L * m_value.intValue());
	}

	public Value convert(int toType)
	{
		Value result = null;

		// Only ids 2, 3, 4, 5, 6 are accepted; any other id throws IllegalArgumentException.
		switch(toType)
		{
		case 2:
			// This passes the boxed Integer to the Object constructor, so the copy holds the same
			// Integer object.
			result = new UShortValue(m_value);
			break;
		case 3:
			result = new LongValue(m_value.longValue());
			break;
		case 4:
			result = new ULongValue(m_value.longValue());
			break;
		case 5:
			result = new FloatValue(m_value.floatValue());
			break;
		case 6:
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
