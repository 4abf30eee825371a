/*
 * Equality node of a constraint expression tree. It holds two subexpressions and reports a boolean
 * result type. On evaluation it converts both sides to a common promoted type, then compares them.
 */
package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

class EqNode extends ExprNode
{
	private ExprNode m_left;   // left hand expr
	private ExprNode m_right;  // right hand expr
	
	/**
	 * Private, so each node is built with both operands and has its type set.
	 */
	private EqNode()
	{

	}
	
	// Both left and right must have the same type.
	// This means that any property must have been promoted to the
	// same type as the value in constraint string, e.g., if
	// the constraint string is (length == 1), then the property
	// length must be converted to an Integer.  An error should
	// occur if the conversion fails.  If the value in the constraint
	// string is already an Integer, then the property if converted to
	// an Integer - if the conversion fails because the property is not a
	// numeric type, an error must occur.
	public EqNode(ExprNode left, ExprNode right)
	{
		m_left = left;
		m_right = right;
		setType(new ValueType(0));  // boolean expr type
	}
	
	public void print(PrintStream out)
	{
		out.println("EqNode: type = " + getType());
		out.println("Left node:");
		m_left.print(out);
		
		out.println("Right node:");
		m_right.print(out);
	}
	
	public Value evaluate(PropertySource source)
		throws MissingPropertyException
	{
		Value result = null;
		int promotedType = 0;
		
		// The common type comes from ValueType.promote on the two operands' type ids and is
		// recomputed on every evaluation.
		promotedType = ValueType.promote(m_left.getType().getId(), 
				m_right.getType().getId());
		
		// Both subtrees are evaluated against the same source, and a MissingPropertyException from
		// either propagates out.
		result = new BooleanValue(m_left.evaluate(source).convert(promotedType).equals(
		    m_right.evaluate(source).convert(promotedType)));
			
		return result;
	}
}
