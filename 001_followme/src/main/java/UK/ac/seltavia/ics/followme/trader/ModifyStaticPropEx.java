/*
 * Exception for an attempt to change a static property; the message names it.
 */
package UK.ac.seltavia.ics.followme.trader;

public class ModifyStaticPropEx extends TraderException {

	public ModifyStaticPropEx(String s) {
		super("Tried to change a static property: "+s);
	}

}
