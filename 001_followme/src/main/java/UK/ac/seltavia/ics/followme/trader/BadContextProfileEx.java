/*
 * Trader exception for a rejected context profile, always carrying the same fixed message.
 */
package UK.ac.seltavia.ics.followme.trader;

public class BadContextProfileEx extends TraderException {
public BadContextProfileEx() {
	super("Got a bad ContextProfile");
}
}
