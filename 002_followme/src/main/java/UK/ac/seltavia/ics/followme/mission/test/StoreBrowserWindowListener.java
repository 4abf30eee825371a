/*
 * Closing the StoreBrowser window disposes it and exits the whole JVM, the same as the Quit
 * button, so anything else running in the same process ends too.
 */
package UK.ac.seltavia.ics.followme.mission.test;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class StoreBrowserWindowListener
    extends WindowAdapter {

    private final StoreBrowser storeBrowser;

	public void windowClosing(WindowEvent e) {
		storeBrowser.dispose();
		System.out.println("Bye.");
		System.exit(0);
	}

	StoreBrowserWindowListener(StoreBrowser s) {
		storeBrowser = s;
    }
}
