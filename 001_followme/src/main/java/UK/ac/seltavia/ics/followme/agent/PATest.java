/*
 * Test entry point that only constructs a PAImpl with its no-argument constructor.
 */
package UK.ac.seltavia.ics.followme.agent;

import UK.co.ansa.flexinet.mobility.awt.AWTEventSource;

class PATest {

    public static void main(String[] args) {
        new PAImpl();
    }

	PATest t;
	public PATest(PAImpl p, AWTEventSource mowAWT) {
	}
}
