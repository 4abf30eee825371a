/*
 * Expression-tree node for unary negation. It copies its child's type when constructed, and when
 * evaluated it evaluates the child against the property source and returns that value negated.
 */
package UK.ac.seltavia.ics.followme.trader;

class NegNode extends UK.ac.seltavia.ics.followme.trader.ExprNode
	{
	private UK.ac.seltavia.ics.followme.trader.ExprNode m_child;

	private NegNode()
		{}

	public NegNode(UK.ac.seltavia.ics.followme.trader.ExprNode child)
		{
		m_child = child;
		// The child must be non-null here because its type is read straight away.
		this.setType(m_child.getType());
		}
	
	/** Method to allow the tree to print itself, only used for
	    debug. */
	public void print(java.io.PrintStream stream)
		{
		stream.println("NegNode: type = " + this.getType());
		stream.println("Child node:");
		m_child.print(stream);
		}


	public UK.ac.seltavia.ics.followme.trader.Value evaluate(UK.ac.seltavia.ics.followme.trader.PropertySource source)
		throws MissingPropertyException
		{
		Value left = null;

		left = m_child.evaluate(source);
			
		return left.negate();
		}
	}
