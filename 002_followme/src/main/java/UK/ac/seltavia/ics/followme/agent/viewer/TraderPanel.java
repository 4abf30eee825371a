/*
 * Scrollable tree of the whole trader. refresh reads the root context, and makeTree walks it
 * recursively, giving each context node its subcontexts, its profile, its missions and the offers
 * imported from its path, then installs the result as a new tree model. Rows are drawn by
 * TraderCellRenderer, which picks icons from the node types stored as user objects. A double-click
 * on a mission creates and dispatches a TA from the PA, while profile and offer nodes open a
 * dialog with their text.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.agent.TA;
import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.trader.ContextInfo;
import UK.ac.seltavia.ics.followme.trader.OfferInfo;
import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderException;
import UK.ac.seltavia.ics.followme.util.debug.Debug;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class TraderPanel extends JScrollPane implements MouseListener{
    private Trader trader;
    private PA pa;
    private JTree tree;
    private DefaultMutableTreeNode root;
    private ContextInfo rootInfo;
    private MouseEvent launchEvent;
    /**
     * Preferred size, which pack in the enclosing frame uses to size this tab.
     */
    final int PANEL_WIDTH  = 400;
    final int PANEL_HEIGHT = 200;
    public TraderPanel(PA pa, Trader trader){
        super();
        this.pa = pa;
        this.trader = trader;
        root = new DefaultMutableTreeNode();
        tree = new JTree(root);
        setViewportView(tree);
        TraderCellRenderer tcr = new TraderCellRenderer();
        tree.setCellRenderer(tcr);
        tree.addMouseListener(this);
        // Single selection, so at most one node is selected at a time.
        tree.getSelectionModel().setSelectionMode
            (TreeSelectionModel.SINGLE_TREE_SELECTION);
        // The tree is loaded at construction, so it is already filled when the frame is packed.
        refresh();
    }
    public void start(){
        refresh();
    }
    public void refresh(){
	// The busy cursor shows while the trader is queried; a rebuild makes one import per context,
	// so its cost grows with the number of contexts.
	tree.setCursor(PAViewer.busyCursor);
	try {
	    rootInfo = trader.getContextInfo("/");
	}
	catch (TraderException e) {
	    // A trader error is shown and the method returns, leaving the previous model in place.
	    JOptionPane.showMessageDialog(null, e, "Error", JOptionPane.ERROR_MESSAGE);
	    tree.setCursor(PAViewer.defaultCursor);
	    return;
	}
	catch (Exception e) {
	    // Any other exception while reaching the trader is reported as the trader being
	    // unavailable.
	    error("Trader not available");
	    tree.setCursor(PAViewer.defaultCursor);
	    return;
	}
	try {
	    root = makeTree(rootInfo);
	}
	catch (TraderException e) {
	    // makeTree has shown the error; the previous model stays.
	    tree.setCursor(PAViewer.defaultCursor);
	    return;
	}
	// Replaces the model wholesale, so expansion and selection from the old tree are not kept.
	tree.setModel(new DefaultTreeModel(root));
	tree.setCursor(PAViewer.defaultCursor);
    }
    private DefaultMutableTreeNode makeTree(ContextInfo tci) throws TraderException {
        DefaultMutableTreeNode dmtn =
            new DefaultMutableTreeNode(new ContextTreeNode(tci));
        dmtn.setAllowsChildren(true);
        // Children are added in a fixed order: subcontexts first, then the profile, then missions,
        // then offers. A null array in any group adds nothing.
        ContextInfo[] ctx = tci.getSubContexts();
        if (ctx!=null){
            for (int i=0; i<ctx.length; i++){
                dmtn.add(makeTree(ctx[i]));
            }
        }
        if (tci.getContextProfile()!= null){
            DefaultMutableTreeNode pdmtn = new DefaultMutableTreeNode
                (new ProfileTreeNode(tci.getName()+" Profile", tci.getContextProfile()));
            dmtn.add(pdmtn);
        }
        MissionDef missions[] = tci.getMissions();
        if (missions!=null){
            for (int i=0; i<missions.length; i++){
                DefaultMutableTreeNode mdmtn =
                    new DefaultMutableTreeNode(new MissionTreeNode(missions[i]));
                dmtn.add(mdmtn);
            }
        }
        OfferInfo[] offers = null;
        try {
            // Imports every offer under this context's path, with no constraint and no policy.
            offers = trader.importOffers(tci.getPath(), null, null);
        }
        catch (TraderException te){
            // A failure here ends this refresh after the dialog, leaving the previous model.
            error(te.toString());
            throw te;
        }
        if (offers != null){
            for (int i=0; i<offers.length; i++){
                DefaultMutableTreeNode odmtn =
                    new DefaultMutableTreeNode(new OfferTreeNode(offers[i]));
                dmtn.add(odmtn);
            }
        }
        return dmtn;
    }
    public void mouseClicked(MouseEvent e) { //check for double click and launch or show details
        int selRow = tree.getRowForLocation(e.getX(), e.getY());
        TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());
        VanillaTreeNode ttn = null;
        // A row of -1 means the click hit no row, and only double clicks act.
        if(selRow != -1) {
            if(e.getClickCount() == 2) { //show information
                // The path is taken at the same point as the row, so it is non-null whenever the
                // row is valid.
                ttn = (VanillaTreeNode)((DefaultMutableTreeNode)selPath.getLastPathComponent()).getUserObject();
                if (ttn instanceof MissionTreeNode){
		  launch( e);
                }
                else if (ttn instanceof ProfileTreeNode) {
		  // Dialog titled with the node name and showing the profile text.
		  DisplayDialog dialog = new DisplayDialog(null, ((ProfileTreeNode)ttn).toString(),
		    ((ProfileTreeNode)ttn).toText());
		}
                else if (ttn instanceof OfferTreeNode) {
		  DisplayDialog dialog = new DisplayDialog(null, "Offer Details", ((OfferTreeNode)ttn).toText());
		}
            }
        }
    }

    public void mousePressed(MouseEvent e) { }

    public void mouseReleased(MouseEvent e) { }

    public void mouseEntered(MouseEvent e) { }

    public void mouseExited(MouseEvent e) { }

    public void error(String s) {
	JOptionPane.showMessageDialog(null, s, "Error", JOptionPane.ERROR_MESSAGE);
    }

    private void launch(MouseEvent event) {
        // Recomputes the path from the event point, so the mission is the one that was
        // double-clicked.
        TreePath stp = tree.getPathForLocation(event.getX(), event.getY());
        MissionTreeNode mtn = (MissionTreeNode)((DefaultMutableTreeNode)stp.getLastPathComponent()).getUserObject();
        MissionDef mission  = mtn.getMission();
        MessagePanel.message("Attempting to launch TA: "+ mission.getName());
        try {
            // createTA builds the agent for the mission and dispatch sends it off; any exception
            // from either call is reported in the message area, not thrown.
            TA ta = (TA) pa.createTA(mission);
            ta.dispatch();
            MessagePanel.message("Task agent launched: "+ mission.getName());
        }
        catch (Exception e) {
            if (Debug.enabled) Debug.trace(this, "TA launch failed: "+e.toString());
            MessagePanel.message("TA launch failed: "+e.toString());
        }
        if (Debug.enabled) Debug.trace(this, "launch exited.");
    }
    public Dimension getPreferredSize(){
        return new Dimension(PANEL_WIDTH, PANEL_HEIGHT);
    }
}
