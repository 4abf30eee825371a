/*
 * Trader exception whose message ends with the name of the property that was not found.
 */
package UK.ac.seltavia.ics.followme.trader;

public class BadPropertyEx extends TraderException {
public BadPropertyEx(String s) {
	super("Property not found: "+s);
}
}
