/*
 * Wraps an int as a trader value with type id 1. Comparisons and arithmetic accept only another
 * type-1 value and throw IllegalArgumentException otherwise, so mixed operands must go through
 * convert first. The non-strict and reverse comparisons are built from lessThan and equals.
 * Arithmetic is plain Java int arithmetic, and every result is a new ShortValue.
 */
package UK.ac.seltavia.ics.followme.trader;

class ShortValue implements Value
{
	private Integer m_value;
	
	public ShortValue()
	{
		this(0);
	}
	
	public ShortValue(int value)
	{
		m_value = new Integer(value);
	}
	
	/**
	 * Casts the argument, so anything other than an Integer throws ClassCastException.
	 */
	public ShortValue(Object value)
	{
		m_value = (Integer) value;
	}
	
	public void setValue(Object value)
	{
		m_value = (Integer) value;
	}
	
	public int getTypeId()
	{
		return 1;
	}

	public Object getValue()
	{
		return m_value;
	}

	public boolean equals(Value value)
	{
		if (value.getTypeId() == 1)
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
		if (value.getTypeId() == 1)
		{
			Integer intVal = (Integer) value.getValue();
			return (m_value.intValue() < intVal.intValue());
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
		// Greater than is taken as neither less than nor equal; both calls throw for an argument
		// that is not type 1.
		return !(lessThan(value) || equals(value));
	}

	public boolean greaterThanEqual(Value value)
	{
		return !lessThan(value);
	}

	public Value plus(Value value)
	{
		Value result = null;
		
		if (value.getTypeId() == 1)
		{
			Integer intVal = (Integer) value.getValue();
			// Sums wrap silently on int overflow, as Java int addition does.
			result = new ShortValue(m_value.intValue() + intVal.intValue());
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
		
		if (value.getTypeId() == 1)
		{
			Integer intVal = (Integer) value.getValue();
			result = new ShortValue(m_value.intValue() - intVal.intValue());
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
		
		if (value.getTypeId() == 1)
		{
			Integer intVal = (Integer) value.getValue();
			result = new ShortValue(m_value.intValue() * intVal.intValue());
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
		
		if (value.getTypeId() == 1)
		{
			Integer intVal = (Integer) value.getValue();
			// Truncates toward zero, so 7 / 2 gives 3 and -7 / 2 gives -3; a zero divisor throws
			// ArithmeticException.
			result = new ShortValue(m_value.intValue() / intVal.intValue());
		}
		else
		{
			throw new IllegalArgumentException();
		}
		return result;
	}

	public Value negate()
	{
		Value result = null;
		
		// Negating Integer.MIN_VALUE yields Integer.MIN_VALUE again, since the product overflows.
		result = new ShortValue(-1 * m_value.intValue());
		
		return result;
	}

	public Value convert(int toType)
	{
		Value result = null;
		
		// Ids 1 to 6 map to ShortValue, UShortValue, LongValue, ULongValue, FloatValue and
		// DoubleValue; any other id throws IllegalArgumentException.
		switch(toType)
		{
		case 1:
			// Shares the same immutable Integer with the new value.
			result = new ShortValue(m_value);
			break;
		case 2:
			int tempUInt = m_value.intValue();
			result = new UShortValue(tempUInt);
			break;
		case 3:
			int tempInt = m_value.intValue();
			result = new LongValue(tempInt);
			break;
		case 4:
			long tempULong = m_value.longValue();
			result = new ULongValue(tempULong);
			break;
		case 5:
			float tempFloat = m_value.floatValue();
			result = new FloatValue(tempFloat);
			break;
		case 6:
			double tempDouble = m_value.doubleValue();
			result = new DoubleValue(tempDouble);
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
