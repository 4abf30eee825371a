package UK.ac.seltavia.ics.followme.trader;

/**
 * Makes the Value of a property from its type id and its Java value.
 */
final class ValueFactory
{
	/**
	 * Numbers are taken by their numeric value, so an Integer may give a long.
	 * An id without a value class throws IllegalArgumentException.
	 */
	public static Value create(int typeId, Object value)
	{
		switch (typeId)
		{
		case 0:
			return new BooleanValue(value);
		case 1:
			return new ShortValue(((Number) value).intValue());
		case 2:
			return new UShortValue(((Number) value).intValue());
		case 3:
			return new LongValue(((Number) value).longValue());
		case 4:
			return new ULongValue(((Number) value).longValue());
		case 5:
			return new FloatValue(((Number) value).floatValue());
		case 6:
			return new DoubleValue(((Number) value).doubleValue());
		case 8:
			return new StringValue(value.toString());
		default:
			throw new IllegalArgumentException("no value type " + typeId);
		}
	}

	public static Value createBoolean(boolean value)
	{
		return new BooleanValue(value);
	}
}
