package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

/**
 * A leaf of the AST tree holding a literal: a number, a string or TRUE/FALSE.
 */
class ConstantNode extends ExprNode
{
	private Value m_value;

	private ConstantNode()
	{
	}

	public ConstantNode(Value value)
	{
		m_value = value;
		setType(new ValueType(value.getTypeId()));
	}

	public void print(PrintStream out)
	{
		out.println("ConstantNode: type = " + getType() + ", value = " + m_value);
	}

	public Value evaluate(PropertySource source)
	{
		return m_value;
	}
}
