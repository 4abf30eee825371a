/*
 * Builds and runs the Swing window of a personal agent. It shows the trader's context hierarchy as
 * a tree, with each context's sub-contexts, profile, missions and offers. It also offers Refresh,
 * Launch and Jump buttons. Button clicks reach actionPerformed through the AWTEventSource rather
 * than through the buttons themselves. Jump and Die unhook those listeners and hide the window
 * before handing control back to the owning PAImpl. reset hooks the listeners up again. A single
 * click on a mission node remembers that mouse event, and launch later uses the event's
 * coordinates to find the mission again.
 */
package UK.ac.seltavia.ics.followme.agent;

import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.mission.MissionImpl;
import UK.ac.seltavia.ics.followme.trader.ContextInfo;
import UK.ac.seltavia.ics.followme.trader.OfferInfo;
import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderException;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.cluster.awt.AWTEventSource;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Random;

public class PADisplay
implements  WindowListener, MouseListener
	  , ActionListener {

    private Trader          trader;
    private JFrame          frame;
    private JPanel          topPanel;
    private JPanel          bottomPanel;
    private JScrollPane     treeScroll;
    private JScrollPane     messageScroll;
    private JButton         refreshB;
    private JButton         launchB;
    private JButton         jumpB;
    private JButton         dieB;
    private JTree           tree;
    private JTextArea       messages;
    private DefaultMutableTreeNode
			    root;
    /**
     * Context info for "/" from the last successful refresh; a failed refresh keeps the previous
     * value and tree.
     */
    private ContextInfo	    rootInfo;
    private Cursor          defaultCursor;
    private Cursor          busyCursor;
    private AWTEventSource  mowAWT;
    private PAImpl	    parent;
    private String	    paName;
    /**
     * Single click that last selected a mission; launch reads its x and y against the tree as it
     * is when Launch is pressed.
     */
    private MouseEvent	    launchEvent;

    final int FRAME_WIDTH    = 500;
    final int FRAME_HEIGHT   = 200;
    final int TREE_WIDTH     = 200;
    final int TREE_HEIGHT    = 100;
    final int TEXT_WIDTH     = 200;
    final int TEXT_HEIGHT    = 100;

    public PADisplay(PAImpl parent, AWTEventSource mowAWT, Trader trader, String name) {

	// Set up the GUI for the PA.

        // set up variables
	
	this.mowAWT = mowAWT;
	this.parent = parent;
	this.trader = trader;
	this.paName = name;
        defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        busyCursor = new Cursor(Cursor.WAIT_CURSOR);

        // set up the display
        frame = new JFrame();
        frame.setCursor(defaultCursor);
	topPanel = new JPanel();
	bottomPanel = new JPanel();
        frame.getContentPane().add(topPanel, BorderLayout.NORTH);
        frame.getContentPane().add(bottomPanel, BorderLayout.SOUTH);


        // create and add the JTree
        root = new DefaultMutableTreeNode();
        tree = new JTree(root);
        tree.setVisibleRowCount(15);
        tree.getSelectionModel().setSelectionMode(
            TreeSelectionModel.SINGLE_TREE_SELECTION);
	PACellRenderer renderer = new PACellRenderer();
	tree.setCellRenderer(renderer);
	tree.addMouseListener(this);

        treeScroll = new JScrollPane(tree);
        treeScroll.setPreferredSize(new Dimension(TREE_WIDTH, TREE_HEIGHT));
	topPanel.add(treeScroll);
        messages = new JTextArea();
        messageScroll = new JScrollPane(messages);
        messageScroll.setPreferredSize(new Dimension(TEXT_WIDTH, TEXT_HEIGHT));
        topPanel.add(messageScroll);

        // create and add the buttons

	refreshB = new JButton("Refresh");
	launchB  = new JButton("Launch");
	// Launch stays off until mouseClicked sees a single click on a mission node, so launch never
	// runs without a saved event.
	launchB.setEnabled(false);
	jumpB    = new JButton("Jump");
	dieB     = new JButton("Die");
	bottomPanel.add(refreshB);
	bottomPanel.add(launchB);
	bottomPanel.add(jumpB);

	// Buttons are wired through the event source, not addActionListener, so reset and
	// actionPerformed can hook and unhook the same three buttons.
	mowAWT.addActionListener(this, refreshB);
	mowAWT.addActionListener(this, launchB);
	mowAWT.addActionListener(this, jumpB);

	frame.setTitle("PA " + paName);

	// calculate starting position

	Dimension d = new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// nextInt spans the whole int range, so each ratio lies between about -1 and 1 and each offset
	// between about -150 and 150; on a 1280x1024 screen x is 390 plus or minus up to 150.
	Random rgen = new Random();
	float fuzX01 = rgen.nextInt() / ((float)Integer.MAX_VALUE);
	int fuzX = (int)(fuzX01 * 150);
	float fuzY01 = rgen.nextInt() / ((float)Integer.MAX_VALUE);
	int fuzY = (int)(fuzY01 * 150);

	frame.setLocation((screenSize.width - d.width) / 2 + fuzX, 
			  (screenSize.height - d.height) / 2 + fuzY);
	frame.setSize(d);
        frame.setVisible(true);
    }

    /**
     * Appends s as one line of the message area.
     */
    public void message(String s) {
	messages.append(s);
	messages.append("\n");
    }

    /**
     * The first refresh runs only when start is called, after the window is visible.
     */
    public void start() {
	refresh();
    }

    /**
     * Rebuilds the whole tree from the trader's root context. A TraderException is shown as the
     * dialog text, and any other exception as a fixed "Trader not available" message. Either way
     * it returns before touching the tree.
     */
    private void refresh() {

        // read contexts from the trader
        try {
            rootInfo = trader.getContextInfo("/");
        }
        catch (TraderException e) {
            JOptionPane.showMessageDialog(frame, e, "Error", 
                                            JOptionPane.ERROR_MESSAGE);
	    return;
        }
	catch (Exception e) {
            JOptionPane.showMessageDialog(frame, "Trader not available", "Error", 
                                            JOptionPane.ERROR_MESSAGE);
	    return;
	}

        // build the tree structure from the trader
        tree.setCursor(busyCursor);
        // The root is replaced rather than changed, and a new model is installed, so the JTree
        // drops all old nodes and any selection, and Launch waits for a mission to be clicked again.
        root = makeTree(rootInfo);
        tree.setModel(new DefaultTreeModel(root));
        launchB.setEnabled(false);
        tree.setCursor(defaultCursor);
    }

    /**
     * Builds the subtree for one context depth first. Children are added in a fixed order:
     * sub-contexts (recursively), then the profile node if there is one, then one node per
     * mission, then one node per offer. Every user object is a PATreeNode subclass, which
     * mouseClicked relies on when it casts.
     */
    private DefaultMutableTreeNode makeTree(ContextInfo contextInfo) {
    
        // create a node to display the current context
        DefaultMutableTreeNode node = 
            new DefaultMutableTreeNode(new ContextTreeNode(contextInfo));
        node.setAllowsChildren(true);

        // add sub-context nodes
        ContextInfo[] subInfo = contextInfo.getSubContexts();
        if (subInfo != null) {
            for (int i = 0; i < subInfo.length; i++) {
                node.add(makeTree(subInfo[i]));
            }
        }

        // add profile nodes
        if (contextInfo.getContextProfile() != null)
            node.add(new DefaultMutableTreeNode(
                         new ProfileTreeNode(contextInfo.getName() + 
                                             " Profile",
                                             contextInfo.getContextProfile())));


	// add mission nodes

	MissionDef[] ms = contextInfo.getMissions();
	if (ms != null) {
	    System.out.println("No of missions = " + ms.length);
	    for (int i = 0; i < ms.length; i ++) 
		node.add(new DefaultMutableTreeNode(new MissionTreeNode(ms[i])));
	}

        // add offer nodes by importing offers from the current context
        OfferInfo[] offerInfo = null;
        // Imports every offer in this context's path, with no constraint and no policies.
        try {
            offerInfo 
                = trader.importOffers(contextInfo.getPath(), null, null);
        }
        catch (TraderException e) {
            // A trader failure here shows a dialog and the context is listed without its offers.
            JOptionPane.showMessageDialog(frame, e.toString(), "Error", 
                                            JOptionPane.ERROR_MESSAGE);
        }
        if (offerInfo != null) {
            for (int i = 0; i < offerInfo.length; i++) {
                node.add(new DefaultMutableTreeNode(
                             new OfferTreeNode(offerInfo[i])));
            }
        }
        return node;
    }

    // ---- WindowListener Methods ----

    public void windowClosing(WindowEvent e) { 
	System.exit(0);
    }
    public void windowOpened(WindowEvent e) { }
    public void windowClosed(WindowEvent e) { }
    public void windowIconified(WindowEvent e) { } 
    public void windowDeiconified(WindowEvent e) { } 
    public void windowActivated(WindowEvent e) {  } 
    public void windowDeactivated(WindowEvent e) { }

    // ---- MouseListener Methods ----

    public void mouseClicked(MouseEvent e) {
	// A row of -1 means the click missed every node, so path is only used when a row was hit.
	int row = tree.getRowForLocation(e.getX(), e.getY());
	TreePath path = tree.getPathForLocation(e.getX(), e.getY());
	if (row != -1) {
            // A single click decides whether Launch is allowed. A double click opens a details
            // dialog for a profile, offer or mission node. Context nodes open nothing.
            if (e.getClickCount() == 1) {
		if (((PATreeNode)(((DefaultMutableTreeNode)
			(path.getLastPathComponent())).getUserObject()))
				instanceof UK.ac.seltavia.ics.followme.agent.MissionTreeNode) {
		    launchB.setEnabled(true);
		    // The whole event is kept, not the node, so launch looks up the node again from these
		    // coordinates.
		    launchEvent = e;
		} else
		    launchB.setEnabled(false);
	    } else if (e.getClickCount() == 2) {
                PATreeNode nodeInfo 
                    = (PATreeNode)((DefaultMutableTreeNode)(path.getLastPathComponent())).getUserObject();
                if (nodeInfo instanceof ProfileTreeNode) {
                    new DisplayDialog(this.frame,
                                      nodeInfo.toString(),
                                      ((ProfileTreeNode)nodeInfo).toText());
                    
                } else if (nodeInfo instanceof OfferTreeNode) {
                    new DisplayDialog(this.frame,
                                      "Offer Details",
                                      ((OfferTreeNode)nodeInfo).toText());
                } else if (nodeInfo instanceof MissionTreeNode) {
		    new DisplayDialog(this.frame,
				      "Mission Details",
				      ((MissionTreeNode)nodeInfo).toText());
                }
            }
        }
    }
    public void mousePressed(MouseEvent e) {  }
    public void mouseReleased(MouseEvent e) {  }
    public void mouseEntered(MouseEvent e) {  }
    public void mouseExited(MouseEvent e) {  }

    // ---- ActionListener Method ----
    
    public void actionPerformed(ActionEvent e) {
	// Jump and Die remove all three listeners and hide the window before calling the PA, so no
	// more clicks reach this display while it moves or dies.
	if (e.getSource() == refreshB)
	    refresh();
	else if (e.getSource() == launchB)
	    launch(launchEvent);
	else if (e.getSource() == jumpB) {
	    mowAWT.removeActionListener(this, jumpB);
	    mowAWT.removeActionListener(this, launchB);
	    mowAWT.removeActionListener(this, refreshB);
	    hide();
	    parent.jump();
	} else if (e.getSource() == dieB) {
	    mowAWT.removeActionListener(this, jumpB);
	    mowAWT.removeActionListener(this, launchB);
	    mowAWT.removeActionListener(this, refreshB);
	    hide();
	    parent.kill();
	}
	
    }

    /**
     * Shows s in a modal error dialog over the frame, then repaints the frame.
     */
    public void error(String s) {
	JOptionPane.showMessageDialog(frame,  s, "Error", JOptionPane.ERROR_MESSAGE);
	frame.repaint();
    }

    public void show() {
	frame.setVisible(true);
	frame.repaint();
    }

    public void hide() {
	frame.setVisible(false);
    }
    
    /**
     * Disposes of the frame; PAImpl builds a new PADisplay when it starts again.
     */
    public void kill() {
	frame.dispose();
    }

    /**
     * Re-adds the three listeners removed by a Jump click, used when the PA finds nowhere to go
     * and stays.
     */
    public void reset() {
	mowAWT.addActionListener(this, refreshB);
	mowAWT.addActionListener(this, launchB);
	mowAWT.addActionListener(this, jumpB);
    }

    private void launch(MouseEvent e) {
	if (Debug.enabled) Debug.trace(this, "launch entered.");
	MissionDef m;
	// Resolves the mission under the saved click point against the current tree.
	m = ((MissionTreeNode)((DefaultMutableTreeNode)
		(tree.getPathForLocation(e.getX(), e.getY()).
		getLastPathComponent())).getUserObject()).getMission();
	// Tracing is switched on for the mission package before the mission is built.
	Debug.setDebug("UK.ac.seltavia.ics.followme.mission", true);
	MissionImpl mi;
	try {
	    mi = new MissionImpl(parent, m);
	    mi.start();
	} catch (Throwable ex) {
	    if (Debug.enabled) Debug.trace(this, "launch threw " + ex);
	    error("launch failed: " + ex);
	}
	if (Debug.enabled) Debug.trace(this, "launch exited.");
	System.out.flush();
    }
}
