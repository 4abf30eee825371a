/*
 * Callback interface used by HTMLRenderer. submit receives both form submissions and link
 * activations, and the HTMLEvent has either properties or name set.
 */
package UK.ac.seltavia.ics.followme.scripting.io;

import java.util.EventListener;

/**
 * A listener interface for UI events.
 * 
 * 
 */

interface HTMLListener extends EventListener {
  public void submit(HTMLEvent event);

  /**
   * allows the listener to take some action(s) in order
   * to react to a window close event.
   *
   * @param event the event object containing informations
   * about the emitter of the event (ie the originating window)
   */
  public void windowClosing(HTMLEvent event);
}
