/*
 * Holds a Long as a type-3 trader value. Comparisons and arithmetic need another type-3 operand,
 * and the three derived comparisons are built from lessThan and equals. convert is the only route
 * to the other numeric values, reaching ids 4, 5 and 6.
 */
package UK.ac.seltavia.ics.followme.trader;

/**
 * Wraps a long as a trader value with type id 3. As in ShortValue, comparisons and arithmetic
 * accept only another type-3 value and throw IllegalArgumentException otherwise.
 */
class LongValue implements Value
{
	private Long m_value;

	public LongValue()
	{
		// this(0) selects the long constructor, since widening int to long is preferred over
		// boxing into the Object form.
		this(0);
	}

	public LongValue(long value)
	{
		m_value = Long.valueOf(value);
	}

	public LongValue(Object value)
	{
		m_value = (Long) value;
	}

	public void setValue(Object value)
	{
		m_value = (Long) value;
	}

	public int getTypeId()
	{
		return 3;
	}

	public Object getValue()
	{
		return m_value;
	}

	public boolean equals(Value value)
	{
		if (value.getTypeId() == 3)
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
		if (value.getTypeId() == 3)
		{
			Long other = (Long) value.getValue();
			return (m_value.longValue() < other.longValue());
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

		if (value.getTypeId() == 3)
		{
			Long other = (Long) value.getValue();
			// Long arithmetic wraps without notice: Long.MAX_VALUE plus 1 gives Long.MIN_VALUE,
			// and minus and multiply behave the same way.
			result = new LongValue(m_value.longValue() + other.longValue());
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

		if (value.getTypeId() == 3)
		{
			Long other = (Long) value.getValue();
			result = new LongValue(m_value.longValue() - other.longValue());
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

		if (value.getTypeId() == 3)
		{
			Long other = (Long) value.getValue();
			result = new LongValue(m_value.longValue() * other.longValue());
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

		if (value.getTypeId() == 3)
		{
			Long other = (Long) value.getValue();
			// Integer division truncates toward zero, so 7 / 2 is 3 and -7 / 2 is -3; a zero
			// divisor throws ArithmeticException, which Constraint.evaluate reports as a
			// non-match.
			result = new LongValue(m_value.longValue() / other.longValue());
		}
		else
		{
			throw new IllegalArgumentException();
		}
		return result;
	}

	public Value negate()
	{
		return new LongValue(-1 * m_value.longValue());
	}

	public Value convert(int toType)
	{
		Value result = null;

		// Only ids 3, 4, 5, 6 are accepted; any other id throws IllegalArgumentException.
		switch(toType)
		{
		case 3:
			result = new LongValue(m_value);
			break;
		case 4:
			// The signed long is handed over unchanged.
			result = new ULongValue(m_value.longValue());
			break;
		case 5:
			// A float has a 24-bit significand, so large longs round: 16777217 becomes
			// 16777216.0f.
			result = new FloatValue(m_value.floatValue());
			break;
		case 6:
			// A double holds every long exactly up to 2^53; beyond that, values round to the
			// nearest representable double.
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
