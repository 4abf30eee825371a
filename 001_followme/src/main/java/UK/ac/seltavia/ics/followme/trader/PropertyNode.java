package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

/**
 * A leaf of the AST tree naming a property; its type is the one the context
 * profile gives the property.
 */
class PropertyNode extends ExprNode
{
	private String m_name;

	private PropertyNode()
	{
	}

	public PropertyNode(String name, ValueType type)
	{
		m_name = name;
		setType(type);
	}

	public void print(PrintStream out)
	{
		out.println("PropertyNode: type = " + getType() + ", name = " + m_name);
	}

	public boolean exists(PropertySource source)
	{
		return source.exists(m_name);
	}

	/**
	 * @throws MissingPropertyException The offer has no value of a supported type
	 * for the property.
	 */
	public Value evaluate(PropertySource source)
		throws MissingPropertyException
	{
		Value value = source.getValue(m_name);
		if (value == null)
		{
			throw new MissingPropertyException(m_name);
		}
		return value;
	}
}
