/*
 * Trader exception for a context that could not be found, with the given name appended to its
 * message.
 */
package UK.ac.seltavia.ics.followme.trader;

public class BadContextNameEx extends TraderException {
public BadContextNameEx(String name) {
	super("Couldn't find context "+name);
}
}
