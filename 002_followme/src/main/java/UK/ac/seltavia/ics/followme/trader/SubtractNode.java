/*
 * Represents a subtraction in an expression tree. The constructor fixes the node's type by
 * promoting the type ids of its two children. evaluate computes both children against the property
 * source, converts each to that type and subtracts them.
 */
package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

class SubtractNode extends ExprNode
{
	private ExprNode m_left;
	private ExprNode m_right;

	private SubtractNode()
	{
	}
	
	public SubtractNode(ExprNode left, ExprNode right)
	{
		m_left = left;
		m_right = right;

		int type1 = left.getType().getId();
		int type2 = right.getType().getId();
		int neededType = ValueType.promote(type1, type2);
		ValueType newType = new ValueType(neededType);
		setType(newType);
	}
	
	public void print(PrintStream stream)
	{
		stream.println("SubtractNode: type = " + getType());
		stream.println("Left node:");
		m_left.print(stream);
		stream.println("Right node:");
		m_right.print(stream);
	}
	
	public Value evaluate(PropertySource source) throws MissingPropertyException
	{
		Value result = null;
		int type = getType().getId();
		// Converting both sides means minus sees matching type ids; the left child is evaluated
		// first.
		return m_left.evaluate(source).convert(type).minus(m_right.evaluate(source).convert(type));
	}
}
