/*
 * Trader exception for a duplicate subcontext; Context.addSubContext passes "name in parent", so
 * adding b under a gives "Context b in a already exists".
 */
package UK.ac.seltavia.ics.followme.trader;

public class ContextAlreadyExistsEx extends TraderException {
public ContextAlreadyExistsEx(String s) {
	super("Context "+s+" already exists");
}
}
