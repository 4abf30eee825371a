package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

public class NeqNode extends ExprNode {
	private ExprNode m_left;
	private ExprNode m_right;

	/**
	  * Don't allow an empty constructor.
	  */
	private NeqNode()
	{
	
	}
	
	public NeqNode(ExprNode left, ExprNode right)
	{
		m_left = left;
		m_right = right;
		setType(new ValueType(0));
	}
	
	public void print(PrintStream out) {
		out.println("NeqNode: type = " + getType());
		out.println("Left node:");
		m_left.print(out);
		out.println("Right node:");
		m_right.print(out);
	}

	/**
	  * Compares both child values, converted to their promoted type, for inequality.
	  * @throws MissingPropertyException This exception will be thrown if the 
	  * left node or right node attempts to evaluate a missing property.
	  */
	public Value evaluate(PropertySource s) 
		throws MissingPropertyException{
		Value theValue = null; 
		int resultType;
		
		// Both sides are converted to the promoted type of the two children, so differently typed
		// values can still be compared.
		resultType = ValueType.promote(m_left.getType().getId(),
			m_right.getType().getId());

		// Left is evaluated before right; a missing property on either side throws before any
		// comparison.
		return ValueFactory.createBoolean(!m_left.evaluate(s).convert(resultType).equals(m_right.evaluate(s).convert(resultType)));
    }
}
