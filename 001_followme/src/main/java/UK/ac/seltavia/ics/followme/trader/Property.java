package UK.ac.seltavia.ics.followme.trader;

/**
 * A named property. In a context profile it gives the name and type of a property
 * and whether it is mandatory (every offer must supply it) and dynamic (modifyOffer
 * may change it); in an offer it gives the name and the value.
 * Type ids are those of ValueType: 0 boolean, 1 short, 2 unsigned short, 3 long,
 * 4 unsigned long, 5 float, 6 double, 8 string.
 */
public class Property implements java.io.Serializable
{
	private String m_name;
	private int m_typeId;
	private Object m_value;
	private boolean m_mandatory;
	private boolean m_dynamic;

	/**
	 * A profile property: a name and a type id, no value.
	 */
	public Property(String name, int typeId) throws UnsupportedPropTypeEx
	{
		if (typeId < 0 || typeId == 7 || typeId > 8)
		{
			throw new UnsupportedPropTypeEx(String.valueOf(typeId));
		}
		m_name = name;
		m_typeId = typeId;
	}

	/**
	 * An offer property; the type follows the value: Boolean 0, Short or Integer 1,
	 * Long 3, Float 5, Double 6, String 8.
	 */
	public Property(String name, Object value) throws UnsupportedPropTypeEx
	{
		m_name = name;
		m_value = value;
		if (value instanceof Boolean) m_typeId = 0;
		else if (value instanceof Short || value instanceof Integer) m_typeId = 1;
		else if (value instanceof Long) m_typeId = 3;
		else if (value instanceof Float) m_typeId = 5;
		else if (value instanceof Double) m_typeId = 6;
		else if (value instanceof String) m_typeId = 8;
		else
		{
			throw new UnsupportedPropTypeEx(value == null ? "null" : value.getClass().getName());
		}
	}

	public String getName()
	{
		return m_name;
	}

	public Object getValue()
	{
		return m_value;
	}

	public ValueType getValueType()
	{
		return new ValueType(m_typeId);
	}

	public void setMandatory()
	{
		m_mandatory = true;
	}

	public void setDynamic()
	{
		m_dynamic = true;
	}

	public boolean isMandatory()
	{
		return m_mandatory;
	}

	public boolean isDynamic()
	{
		return m_dynamic;
	}

	/**
	 * Two properties are the same property when their names are equal, so an offer
	 * property matches its profile property and the one that modifies it.
	 */
	public boolean equals(Property other)
	{
		return other != null && m_name.equals(other.m_name);
	}

	/**
	 * One line, ending with a newline, e.g. "Value (3, mandatory, dynamic) = 10".
	 */
	public String toString()
	{
		return m_name + " (" + m_typeId
			+ (m_mandatory ? ", mandatory" : "")
			+ (m_dynamic ? ", dynamic" : "") + ")"
			+ (m_value != null ? " = " + m_value : "") + "\n";
	}
}
