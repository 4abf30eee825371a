/*
 * Scrollable text log for the viewer: addMessage appends one line per message, refresh repaints,
 * and the other Controllable commands do nothing.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import java.awt.Point;

class MessagePane
extends JScrollPane
implements Controllable {
    protected JTextArea textArea;

    public MessagePane() {
        if (Debug.enabled) {
            Debug.trace(this, "Instantiating MessagePane.");
        }
        this.textArea = new JTextArea();
        super.setViewportView(this.textArea);
    }

    /**
     * Each message ends with a newline, so successive messages stack one per line.
     */
    public void addMessage(String message) {
        this.textArea.append(message);
        this.textArea.append("\n");
    }

    public void select(Point point) {
    }

    public void execute(Point point) {
    }

    public void view() {
    }

    public void load() {
    }

    public void refresh() {
        if (Debug.enabled) {
            Debug.trace(this, "refresh invoked.");
        }
        this.textArea.repaint();
    }

    public void delete() {
    }
}
