/*
 * Wraps a child expression and evaluates to a boolean telling whether the child's property is
 * present in the given source, without evaluating the child's value.
 */
package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

/**
 * A node in the AST tree that represents an 'existence' operator.
 */

public class ExistNode extends ExprNode {

    private ExprNode m_child;

    private ExistNode() { }

    public ExistNode(ExprNode child) {

        m_child = child;

        setType(new ValueType(0));
    }

    public void print(PrintStream stream) {

        stream.println("ExistNode: type = " + getType());
        stream.println("Child node:");
        m_child.print(stream);
    }

    public Value evaluate(PropertySource props)
        throws MissingPropertyException

    {
        // The child must be a PropertyNode; any other node type fails this cast only when
        // evaluation runs.
        return ValueFactory.createBoolean(((PropertyNode)m_child).exists(props));
    }
}
