package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

/**
 * A parse tree node representing the subtract operator.
 * 
 */
public class SubtractNode
	extends ExprNode
{
	private ExprNode m_left;
	private ExprNode m_right;

	/** Not allowed to be used. */
	private SubtractNode()
	{
	}

	/**
	 * Create an instance.
	 * 
	 * @param left The left subtree. The result is this minus the right node.
	 * @param right The right subtree.
	 */
	public SubtractNode(ExprNode left, ExprNode right)
	{
		m_left = left;
		m_right = right;

		// The result is the promoted type of the two nodes
		int promoted = ValueType.promote(m_left.getType().getId(), m_right.getType().getId());
		// The result type is fixed here from both children's types, so both must be non-null when
		// this is called.
		setType(new ValueType(promoted));
	}

	public void print(PrintStream logStream)
	{
		logStream.println("SubtractNode: type = " + getType());
		logStream.println("Left node:");
		m_left.print(logStream);
		logStream.println("Right node:");
		m_right.print(logStream);
	}

	public Value evaluate(PropertySource propertySource)
		throws MissingPropertyException
	{
		// Convert the operands to the necessary type.
		int type = getType().getId();
		// The left operand is evaluated before the right. Both are converted to the promoted type
		// so minus works on like values, and a MissingPropertyException from either side
		// propagates.
		Value leftVal = m_left.evaluate(propertySource).convert(type);
		Value rightVal = m_right.evaluate(propertySource).convert(type);
		// Do the operation and return the result.
		return leftVal.minus(rightVal);
	}
}
