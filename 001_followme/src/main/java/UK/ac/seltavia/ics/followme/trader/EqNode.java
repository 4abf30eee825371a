package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

/**
 * A node in the AST tree that represents an 'equal' operator.
 */

public class EqNode extends ExprNode {

    private ExprNode m_left;
    private ExprNode m_right;

    private EqNode() { }

    public EqNode(ExprNode left, ExprNode right) {

        m_left = left;
        m_right = right;

        setType(new ValueType(0));
    }

    public void print(PrintStream stream) {

        stream.println("EqNode: type = " + getType());
        stream.println("Left node:");
        m_left.print(stream);
        stream.println("Right node:");
        m_right.print(stream);
    }

    /**
     * A MissingPropertyException from either operand propagates.
     */
    public Value evaluate(PropertySource props)
        throws MissingPropertyException

    {
        Value v1;
        Value v2;
        Value result = null;
        int eType;
        int type1 = m_left.getType().getId();
        int type2 = m_right.getType().getId();

        // Both operands are converted to the common type from ValueType.promote before comparing,
        // so values of different types can still compare equal.
        eType = ValueType.promote(type1, type2);
        v1 = m_left.evaluate(props).convert(eType);
        v2 = m_right.evaluate(props).convert(eType);
        result = ValueFactory.createBoolean(v1.equals(v2));

        return result;
    }
}
