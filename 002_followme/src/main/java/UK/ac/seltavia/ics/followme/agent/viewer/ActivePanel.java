/*
 * Scrollable list of the PA's active tasks, rebuilt from the PA each time `refresh` is called.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.agent.TA;
import UK.co.ansa.flexinet.core.naming.Iface;

import javax.swing.JList;
import javax.swing.JScrollPane;

import java.awt.Dimension;

/**
 *  The panel to show the currently active tasks as a simple list.
 */
class ActivePanel extends JScrollPane {
    private JList list;
    private PA pa;
    private final int PANEL_HEIGHT = 100;
    private final int PANEL_WIDTH = 100;
    public ActivePanel(PA p) {
        super();
        pa = p;
        list = new JList();
        setViewportView(list);
        // A fixed cell height lets the list lay out rows without measuring each string.
        list.setFixedCellHeight(16);
    }

    public void refresh() {
        Iface[] activeTasks = pa.getActiveTasks();
        String[] strings;
        // Each interface is cast to TA and shown as its mission name followed by its agent ID in
        // parentheses, as in name(id). A null array from the PA shows a single empty row instead.
        if(activeTasks != null) {
            strings = new String[activeTasks.length];
            for(int i=0; i<activeTasks.length; i++) {
                strings[i] = ((TA)activeTasks[i]).getMissionDef().getName()
                        + "(" 
                        + ((TA)activeTasks[i]).getIdString()
                        + ")";
            }
        } else {
            strings = new String[1];
            strings[0] = "";
        }
        list.setListData(strings);
        list.repaint();
    }

    public Dimension getPreferredSize() { 
        return new Dimension(PANEL_WIDTH, PANEL_HEIGHT); 
    }
}
