/*
 * Expression-tree node that is true when its two children differ. Both children are evaluated
 * against a property source, converted to one promoted type and then compared. The node's own type
 * is set to ValueType id 0 when it is constructed.
 */
package UK.ac.seltavia.ics.followme.trader;

class NeqNode extends UK.ac.seltavia.ics.followme.trader.ExprNode
	{
	private UK.ac.seltavia.ics.followme.trader.ExprNode m_left;
	private UK.ac.seltavia.ics.followme.trader.ExprNode m_right;

	private NeqNode()
		{}

	public NeqNode(UK.ac.seltavia.ics.followme.trader.ExprNode left, UK.ac.seltavia.ics.followme.trader.ExprNode right)
		{
		m_left = left;
		m_right = right;

		this.setType(new ValueType(0));
		}
	
	/** Method to allow the tree to print itself, only used for
	    debug. */
	public void print(java.io.PrintStream stream)
		{
		stream.println("NeqNode: type = " + this.getType());
		stream.println("Left node:");
		m_left.print(stream);
		stream.println("Right node:");
		m_right.print(stream);
		}


	public UK.ac.seltavia.ics.followme.trader.Value evaluate(UK.ac.seltavia.ics.followme.trader.PropertySource source)
			throws MissingPropertyException
		{
		Value left = null;
		Value right = null;
		Value result = null;
		int targetType;

		/** Compare both sides in their common promoted type */
		targetType = ValueType.promote(m_left.getType().getId(), m_right.getType().getId());

		// Both sides are converted to the same target type so that equals compares like with like.
		// The children's declared types choose that target, not the values they evaluate to.
		left = m_left.evaluate(source).convert(targetType);
		right = m_right.evaluate(source).convert(targetType);

		// The result is the inverse of Value.equals applied to the two converted values.
		result = new BooleanValue(!left.equals(right));

		return result;
		}
	}
