/*
 * Listener interface that receives SubmitEvents for form submissions.
 */
package UK.ac.seltavia.ics.followme.scripting.io;

import java.util.EventListener;

/**
 * A listener for form submissions.
 *
 */

interface SubmitListener extends EventListener {
  public void submit(SubmitEvent event);
}
