/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.cluster.awt;

import javax.swing.AbstractButton;
import java.awt.event.ActionListener;

/** Hands AWT events of a component to a listener. */
public class AWTEventSource implements java.io.Serializable {
    public void addActionListener(ActionListener l, AbstractButton b) { b.addActionListener(l); }
    public void removeActionListener(ActionListener l, AbstractButton b) { b.removeActionListener(l); }
}
