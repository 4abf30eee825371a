package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

/**
 * A parse tree node representing the add operator (+); its type is the promoted
 * type of its two children.
 */
class AddNode extends ExprNode
{
	private ExprNode m_left;
	private ExprNode m_right;

	private AddNode()
	{
	}

	public AddNode(ExprNode left, ExprNode right)
	{
		m_left = left;
		m_right = right;
		setType(new ValueType(ValueType.promote(left.getType().getId(), right.getType().getId())));
	}

	public void print(PrintStream stream)
	{
		stream.println("AddNode: type = " + getType());
		stream.println("Left node:");
		m_left.print(stream);
		stream.println("Right node:");
		m_right.print(stream);
	}

	public Value evaluate(PropertySource source) throws MissingPropertyException
	{
		int type = getType().getId();
		return m_left.evaluate(source).convert(type).plus(m_right.evaluate(source).convert(type));
	}
}
