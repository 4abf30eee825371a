package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

/**
 * A node in the AST tree that represents a 'greater than' (>) operator.
 */
class GreaterNode extends ExprNode
{
	private ExprNode m_left;
	private ExprNode m_right;

	private GreaterNode()
	{
	}

	public GreaterNode(ExprNode left, ExprNode right)
	{
		m_left = left;
		m_right = right;
		setType(new ValueType(0));
	}

	public void print(PrintStream out)
	{
		out.println("GreaterNode: type = " + getType());
		out.println("Left node:");
		m_left.print(out);
		out.println("Right node:");
		m_right.print(out);
	}

	/**
	 * Both sides are converted to their promoted type before comparing.
	 */
	public Value evaluate(PropertySource source)
		throws MissingPropertyException
	{
		int promotedType = ValueType.promote(m_left.getType().getId(),
				m_right.getType().getId());

		return ValueFactory.createBoolean(m_left.evaluate(source).convert(promotedType).greaterThan(
		    m_right.evaluate(source).convert(promotedType)));
	}
}
