package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

/*
 * Negation node; its result type is that of its child.
 */
public class NegNode extends ExprNode {

	private ExprNode m_child;

	/**
	  * Don't allow an empty constructor.
	  */
	private NegNode()
	{
	
	}
	
	/**
	 * The child must be non-null; its type is read once, here.
	 */
	public NegNode(ExprNode child)
	{
		m_child = child;
		setType(child.getType());
	}
	
	public void print(PrintStream out) {
		out.println("NegNode: type = " + getType());
		out.println("Child node:");
		m_child.print(out);
	}

	/**
	  * Evaluates the child node and returns its negated value.
	  * @throws MissingPropertyException This exception will be thrown if the
	  * child node attempts to evaluate a missing property.
	  */
	public Value evaluate(PropertySource s) 
		throws MissingPropertyException{
		
		// Negation is left to the child's Value, so the result keeps the child's type.
		return m_child.evaluate(s).negate();

	}
}
