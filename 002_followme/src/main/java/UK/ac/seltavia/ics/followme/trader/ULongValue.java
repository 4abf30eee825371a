/*
 * Wraps a long as a trader value with type id 4. As in ShortValue, it accepts only a same-type
 * operand, throws IllegalArgumentException otherwise, and builds the non-strict and reverse
 * comparisons from lessThan and equals. Results that go negative, from minus or negate, come back
 * as a LongValue built from an int; the constructors themselves do not check the sign.
 */
package UK.ac.seltavia.ics.followme.trader;

class ULongValue implements Value
{
	private Long m_value;
	
	public ULongValue()
	{
		this(0);
	}
	
	public ULongValue(long value)
	{
		m_value = new Long(value);
	}
	
	/**
	 * Casts the argument, so anything other than a Long throws ClassCastException.
	 */
	public ULongValue(Object value)
	{
		m_value = (Long) value;
	}
	
	public void setValue(Object value)
	{
		m_value = (Long) value;
	}
	
	public int getTypeId()
	{
		return 4;
	}

	public Object getValue()
	{
		return m_value;
	}

	public boolean equals(Value value)
	{
		if (value.getTypeId() == 4)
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
		if (value.getTypeId() == 4)
		{
			Long longObj = (Long) value.getValue();
			return (m_value.longValue() < longObj.longValue());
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
		
		if (value.getTypeId() == 4)
		{
			Long longObj = (Long) value.getValue();
			result = new ULongValue(m_value.longValue() + longObj.longValue());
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
		
		if (value.getTypeId() == 4)
		{
			Long longObj = (Long) value.getValue();
			long tempval = (m_value.longValue() - longObj.longValue());
			// Example: 3 - 5 gives -2, which is returned as LongValue(-2); a difference below the
			// int range keeps only its low 32 bits after the cast.
			if (tempval < 0)
			{
				result = new LongValue((int)tempval);
			}
			else
			{
				result = new ULongValue(tempval);
			}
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
		
		if (value.getTypeId() == 4)
		{
			Long longObj = (Long) value.getValue();
			// Products wrap on long overflow, as Java long multiplication does.
			result = new ULongValue(m_value.longValue() * longObj.longValue());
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
		
		if (value.getTypeId() == 4)
		{
			Long longObj = (Long) value.getValue();
			result = new ULongValue(m_value.longValue() / longObj.longValue());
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
		
		// intValue drops the high 32 bits first, so 5 becomes LongValue(-5), but values beyond the
		// int range lose their upper bits.
		int tempVal = (-1 * m_value.intValue());
		result = new LongValue(tempVal);
		
		return result;
	}

	public Value convert(int toType)
	{
		Value result = null;
		
		// Only ids 3 to 6 are accepted, and 1 and 2 throw IllegalArgumentException; id 3 narrows
		// through intValue.
		switch(toType)
		{
		case 3:
			int tempInt = m_value.intValue();
			result = new LongValue(tempInt);
			break;
		case 4:
			result = new ULongValue(m_value);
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
