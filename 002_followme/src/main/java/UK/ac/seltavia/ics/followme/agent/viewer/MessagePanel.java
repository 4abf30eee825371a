/*
 * Text area in a scroll pane, with a static `message` method that appends one line to it.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import java.awt.Dimension;

/**
 *  The panel to contain the Messages to be displayed, as a simple
 * text area.
 */
public class MessagePanel extends JScrollPane {
    /**
     * Static and reassigned by each constructor, so `message` writes to the most recently created
     * panel.
     */
    private static JTextArea textArea;
    private final int PANEL_HEIGHT = 50;
    private final int PANEL_WIDTH = 80;
    public MessagePanel() {
        super();
        textArea = new JTextArea();
        setViewportView(textArea);
    }

    public static void message(String m) {
        textArea.append(m);
        textArea.append("\n");
    }

    public Dimension getPreferredSize() {
        return new Dimension(PANEL_WIDTH, PANEL_HEIGHT);
    }
}
