/*
 * Trader exception for a rejected constraint, always carrying the same fixed message text.
 */
package UK.ac.seltavia.ics.followme.trader;

public class BadConstraintEx extends TraderException {
public BadConstraintEx() {
	super("Gota bad constraint");
}
}
