/*
 * Base for constraint expression nodes, holding a type set by subclasses, which supply printing
 * and evaluation against a PropertySource.
 */
package UK.ac.seltavia.ics.followme.trader;

import java.io.PrintStream;

abstract class ExprNode
{
	private ValueType m_type;
	
	public ValueType getType() { return m_type; }
	
	public abstract void print(PrintStream out);
	public abstract Value evaluate(PropertySource propSrc) throws MissingPropertyException;
	
	protected void setType(ValueType type) { m_type = type; }
}
