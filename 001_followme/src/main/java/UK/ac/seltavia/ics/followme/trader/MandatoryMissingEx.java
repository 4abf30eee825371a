/*
 * Exception signalling that mandatory properties were not supplied, naming them.
 */
package UK.ac.seltavia.ics.followme.trader;

public class MandatoryMissingEx extends TraderException {

	public MandatoryMissingEx(String s) {
		super("Mandatory properties not supplied: "+s);
	}

}
