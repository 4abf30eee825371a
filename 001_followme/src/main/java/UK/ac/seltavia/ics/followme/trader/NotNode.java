package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

/*
 * Logical not node; its result type is boolean.
 */
public class NotNode extends ExprNode {

	private ExprNode m_child;

	/**
	  * Don't allow an empty constructor.
	  */
	private NotNode()
	{
	
	}
	
	public NotNode(ExprNode child)
	{
		m_child = child;
		// Result type is fixed whatever the child's type.
		setType(new ValueType(0));
	}
	
	public void print(PrintStream out) {
		out.println("NotNode: type = " + getType());
		out.println("Child node:");
		m_child.print(out);
	}

	/**
	  * Evaluates the child node and returns the logical inverse of its boolean value.
	  * @throws MissingPropertyException This exception will be thrown if the
	  * child node attempts to evaluate a missing property.
	  */
	public Value evaluate(PropertySource s) 
		throws MissingPropertyException{
		
		// The child must evaluate to a Boolean value; any other value fails the cast with
		// ClassCastException.
		return ValueFactory.createBoolean(!((Boolean)m_child.evaluate(s).getValue()).booleanValue());
		
	}
}
