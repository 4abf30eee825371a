/*
 * Trader exception that reports an unknown policy by putting its integer code into the message.
 */
package UK.ac.seltavia.ics.followme.trader;

public class BadPolicyEx extends TraderException {
public BadPolicyEx(int code) {
	super("Policy number "+code+" unknown");
}
}
