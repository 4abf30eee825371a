/*
 * Trader exception whose message ends with the offer id that could not be found.
 */
package UK.ac.seltavia.ics.followme.trader;

public class BadOfferIdEx extends TraderException {
public BadOfferIdEx(String s) {
	super("Couldn't finder offer with id "+s);
}
}
