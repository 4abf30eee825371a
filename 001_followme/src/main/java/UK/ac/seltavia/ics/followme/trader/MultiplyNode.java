package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

/**
 * A parse tree node representing the multiply operator (*); its type is the promoted
 * type of its two children.
 */
class MultiplyNode extends ExprNode
{
	private ExprNode m_left;
	private ExprNode m_right;

	private MultiplyNode()
	{
	}

	public MultiplyNode(ExprNode left, ExprNode right)
	{
		m_left = left;
		m_right = right;
		setType(new ValueType(ValueType.promote(left.getType().getId(), right.getType().getId())));
	}

	public void print(PrintStream stream)
	{
		stream.println("MultiplyNode: type = " + getType());
		stream.println("Left node:");
		m_left.print(stream);
		stream.println("Right node:");
		m_right.print(stream);
	}

	public Value evaluate(PropertySource source) throws MissingPropertyException
	{
		int type = getType().getId();
		return m_left.evaluate(source).convert(type).multiply(m_right.evaluate(source).convert(type));
	}
}
