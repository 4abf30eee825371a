package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

/**
 * All nodes in the AST tree should 'inherit' from this class.
 *
 * It contains the type of the expression represented by this node in
 * the AST tree and defines the 'interface' that by which the standard
 * services (defined below) shall be accomplished.
 */

public abstract class ExprNode {

    private ValueType m_type;

    public ValueType getType() { return m_type; }

    public abstract void print(PrintStream stream);
    public abstract Value evaluate(PropertySource props) throws MissingPropertyException;

    /**
     * Concrete class should call this method in the constructor.
     */

    protected void setType(ValueType type) {

        m_type = type;
    }
}
