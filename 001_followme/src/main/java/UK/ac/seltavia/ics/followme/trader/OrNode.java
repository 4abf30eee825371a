package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

/**
 * The OrNode class represents an ExprNode for the 'or' constraint.
 */
class OrNode extends ExprNode
{
	private ExprNode m_left;
	private ExprNode m_right;

	private OrNode()
	{
	}

	public OrNode(ExprNode left, ExprNode right)
	{
		m_left = left;
		m_right = right;
		setType(new ValueType(0));
	}

	public void print(PrintStream out)
	{
		out.println("OrNode: type = " + getType());
		out.println("Left node:");
		m_left.print(out);
		out.println("Right node:");
		m_right.print(out);
	}

	/**
	 * Short-circuits: the right operand is evaluated only when the left one is false.
	 */
	public Value evaluate(PropertySource src) throws MissingPropertyException
	{
		if (((Boolean) m_left.evaluate(src).getValue()).booleanValue())
		{
			return ValueFactory.createBoolean(true);
		}
		return ValueFactory.createBoolean(
			((Boolean) m_right.evaluate(src).getValue()).booleanValue());
	}
}
