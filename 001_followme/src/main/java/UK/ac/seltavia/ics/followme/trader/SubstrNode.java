package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

/**
 * A node in the AST tree that represents the substring operator (~): true when
 * the right string occurs within the left one.
 */
class SubstrNode extends ExprNode
{
	private ExprNode m_left;
	private ExprNode m_right;

	private SubstrNode()
	{
	}

	public SubstrNode(ExprNode left, ExprNode right)
	{
		m_left = left;
		m_right = right;
		setType(new ValueType(0));
	}

	public void print(PrintStream out)
	{
		out.println("SubstrNode: type = " + getType());
		out.println("Left node:");
		m_left.print(out);
		out.println("Right node:");
		m_right.print(out);
	}

	public Value evaluate(PropertySource source)
		throws MissingPropertyException
	{
		StringValue left = (StringValue) m_left.evaluate(source).convert(8);
		return ValueFactory.createBoolean(left.contains(m_right.evaluate(source).convert(8)));
	}
}
