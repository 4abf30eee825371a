package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

public class AndNode extends ExprNode {
	private ExprNode m_left;

	private ExprNode m_right;

private AndNode() {
	super();
}

public AndNode(ExprNode left,ExprNode right) {
	m_left=left;
	m_right=right;
	setType(new ValueType(0));
}

public void print(PrintStream s) {
	s.println("AndNode: type = "+getType());
	s.println("Left node:");
	m_left.print(s);
	s.println("Right node:");
	m_right.print(s);
}

/**
 * Evaluates the left operand and, only if it is true, the right one.
 * @param ps properties.
 * @return UK.ac.seltavia.ics.followme.trader.Value value.
 */
public Value evaluate(PropertySource ps) throws MissingPropertyException{
	Value v=null;
	getType().getId();
	// Short-circuits: when the left operand is false the right one is never evaluated, so a
	// property only it needs may be absent. Both operands must yield Boolean values.
	if(((Boolean) m_left.evaluate(ps).getValue()).booleanValue())
		v=ValueFactory.createBoolean(((Boolean) m_right.evaluate(ps).getValue()).booleanValue());
	else v=ValueFactory.createBoolean(false);
	return v;
}
}
