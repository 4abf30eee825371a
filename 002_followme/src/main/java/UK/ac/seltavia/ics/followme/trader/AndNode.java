/*
 * Evaluates a logical AND within a trader constraint expression tree, combining two child nodes
 * into a boolean value, and can print itself and its operands for inspection.
 */
package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

/**
 * The AndNode class represents an ExprNode for && (AND) constraint.
 *
 */
class AndNode extends ExprNode {
  private ExprNode m_left, m_right;

  /**
   * Being private, this constructor forces every node to be built with both operands.
   */
  private AndNode() {}

  public AndNode(ExprNode left, ExprNode right) {
    m_left = left;
    m_right = right;
    this.setType(new ValueType(0)); // boolean type
		}

    public void print(PrintStream out) {
		out.println("AndNode: type = " + this.getType());
		out.println("Left node:");
		m_left.print(out);
		out.println("Right node:");
                m_right.print(out);
	}

  /**
   * Evaluates parse tree for the <code>ExprNode</code> to a
   * <code>Value</code>.
   */
  public Value evaluate(PropertySource src) throws MissingPropertyException {
    BooleanValue result = null;
    int id = this.getType().getId();

    // Short-circuits, so the right operand is evaluated only when the left yields true; a false
    // left side never touches properties the right side needs. Both operands must yield Boolean
    // values for the casts to succeed.
    if (((Boolean)m_left.evaluate(src).getValue()).booleanValue()) {
      boolean right = ((Boolean)m_right.evaluate(src).getValue()).booleanValue();
      result = new BooleanValue(right);
    } else {
      result = new BooleanValue(false);
    }
    return result;
  }
}
