package UK.ac.seltavia.ics.followme.trader.viewer;

import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.trader.ContextInfo;
import UK.ac.seltavia.ics.followme.trader.OfferInfo;
import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderException;
import UK.co.ansa.flexinet.test.FNetTest;
import UK.co.ansa.flexinet.trivtrader.FNetTrader;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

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

/**
 * GUI for viewing data in the trader.
 *
 * Contexts, profiles, offers and missions are shown in a tree.
 */
public class TraderDisplay implements WindowListener, MouseListener, ActionListener
{
    //members
    private Trader trader;

    private JFrame f;
    private JPanel topP, bottomP;
    private JScrollPane sp;
    private JButton refreshB, quitB;
    private JTree tree;
    private DefaultMutableTreeNode root;
    private ContextInfo rootInfo;
    private Cursor defaultCursor, busyCursor;

    final int FRAME_WIDTH = 350;
    final int FRAME_HEIGHT = 320;
    final int TREE_WIDTH = 200;
    final int TREE_HEIGHT = 230;

    /**
     * Main entry method.
     *
     * @param arg command line arguments.
     */
    public static void main(String arg[])
    {
        // The constructor shows the frame before start() connects, so the error dialogs in start()
        // have a visible parent window.
        TraderDisplay display = new TraderDisplay();
        display.start();
    }

    /** Constructs main display object. */
    public TraderDisplay()
    {
        defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        busyCursor = new Cursor(Cursor.WAIT_CURSOR);

        //set up f
        f = new JFrame();
        f.setCursor(defaultCursor);

        topP = new JPanel();
        bottomP = new JPanel();
        f.getContentPane().add(topP, "North");
        f.getContentPane().add(bottomP, "South");

        //set up tree
        root = new DefaultMutableTreeNode();
        // The root is empty until refresh() installs a model built from the trader.
        tree = new JTree(root);
        tree.setVisibleRowCount(15);
        // Only one node can be selected at a time.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        TraderCellRenderer renderer = new TraderCellRenderer();
        tree.setCellRenderer(renderer);
        // Mouse clicks are handled in mouseClicked, where a double click on a node opens its
        // details.
        tree.addMouseListener(this);

        //put tree in scroll pane
        sp = new JScrollPane(tree);
        sp.setPreferredSize(new Dimension(TREE_WIDTH,TREE_HEIGHT));
        topP.add(sp);

        //set up buttons
        refreshB = new JButton("Refresh");
        quitB = new JButton("Quit");
        bottomP.add(refreshB);
        bottomP.add(quitB);

        refreshB.addActionListener(this);
        quitB.addActionListener(this);

        //set up f window
        f.addWindowListener(this);
        f.setTitle("Trader Browser");
        Dimension mySize = new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        //get random numbers to ensure that displays are not on top of each other
        Random generator = new Random();
        // nextInt() divided by this gives a value in about [-1, 1), so each offset is up to ±150
        // pixels. For example, nextInt() = MAX_VALUE/2 gives 75.
        float factor =  Integer.MAX_VALUE;
        int x_off = (int)((generator.nextInt()/factor) * 150);
        int y_off = (int)((generator.nextInt()/factor) * 150);
        // The window is centred on the screen and then shifted by the random offsets.
        f.setLocation(((screenSize.width - mySize.width) / 2) + x_off, ((screenSize.height - mySize.height) / 2) + y_off);
        f.setSize(mySize);
        f.setVisible(true);
    }

    /**
     * Gets a reference to the F-Net test trader, and uses that to
     * get a reference to the real follow-me trader, then constructs
     * the initial tree.
     */
    public void start()
    {
        //get references to traders
        FNetTrader triv_trader = FNetTest.getTrader();
        // On any failure here start() returns after the dialog, and the frame stays open with an
        // empty tree.
        if (triv_trader == null)
        {
            JOptionPane.showMessageDialog(f, "TrivTrader not available", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The cast throws ClassCastException if the registered object is not a Trader.
        trader = (Trader)triv_trader.get("FollowMeTrader");
        if (trader == null)
        {
            JOptionPane.showMessageDialog(f, "FollowMeTrader not available", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        //get initial root context
        try
        {
            // The root context is fetched only once. Each refresh rebuilds the tree from this same
            // snapshot, and only the offers are imported again.
            rootInfo = trader.getContextInfo("/");
        }
        catch(TraderException t)
        {
            JOptionPane.showMessageDialog(f, t,"Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        catch(Exception e)
        {
            // Any failure other than a TraderException is reported as the trader being
            // unavailable.
            JOptionPane.showMessageDialog(f, "Trader not available", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        //construct the tree
        refresh();
    }

    /**
     * Builds the tree by traversing the system information.
     */
    private void refresh()
    {
        // Until start() has reached the trader, Refresh runs it again instead.
        if (rootInfo == null)
        {
            start();
            return;
        }

        //mark frame as busy
        tree.setCursor(busyCursor);

        //create the tree
        root = makeTree(rootInfo);
        // Replacing the model discards the current expansion and selection.
        tree.setModel(new DefaultTreeModel(root));

        //finished
        tree.setCursor(defaultCursor);
    }

    /**
     * Constructs a trader tree.
     *
     * @param info the root trader context info.
     */
    private DefaultMutableTreeNode makeTree(ContextInfo info)
    {
        DefaultMutableTreeNode childNode;
        // Children are added in a fixed order: sub-contexts, then the profile, then missions, then
        // offers.
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(new ContextTreeNode(info));
        rootNode.setAllowsChildren(true);

        // A null array is treated the same as an empty one.
        ContextInfo subs[] = info.getSubContexts();
        if (subs != null)
            for (int i = 0; i < subs.length; i++)
                rootNode.add(makeTree(subs[i]));

        if (info.getContextProfile() != null)
        {
            childNode = new DefaultMutableTreeNode(new ProfileTreeNode(info.getName()+" Profile", info.getContextProfile()));
            rootNode.add(childNode);
        }

        MissionDef missions[] = info.getMissions();
        if (missions != null)
            for (int i = 0; i < missions.length; i++)
                rootNode.add(new DefaultMutableTreeNode(new MissionTreeNode(missions[i])));

        OfferInfo[] off_infos = null;
        try
        {
            // Offers are imported by context path on every rebuild.
            off_infos = trader.importOffers(info.getPath(), null, null);
        }
        catch (TraderException e)
        {
            // A failed import is shown, and this context is listed without its offers.
            JOptionPane.showMessageDialog(f, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        }

        if (off_infos != null)
            for (int i = 0; i < off_infos.length; i++)
                rootNode.add(new DefaultMutableTreeNode(new OfferTreeNode(off_infos[i])));

        return rootNode;
    }

    public void windowClosing(WindowEvent ev)
    {
        // Closing the window ends the VM, not just this frame.
        System.exit(0);
    }

    public void windowOpened(WindowEvent ev) {}
    public void windowClosed(WindowEvent ev) {}
    public void windowIconified(WindowEvent ev) {}
    public void windowDeiconified(WindowEvent ev) {}
    public void windowActivated(WindowEvent ev) {}
    public void windowDeactivated(WindowEvent ev) {}
    public void mousePressed(MouseEvent ev) {}
    public void mouseReleased(MouseEvent ev) {}
    public void mouseEntered(MouseEvent ev) {}
    public void mouseExited(MouseEvent ev) {}

    /** Displays a popup window containing more details of the clicked node. */
    public void mouseClicked(MouseEvent ev)
    {
        int row = tree.getRowForLocation(ev.getX(), ev.getY());
        TreePath path = tree.getPathForLocation(ev.getX(), ev.getY());

        // Row -1 means the click did not land on a node. Single clicks are ignored.
        if ((row != -1) && (ev.getClickCount() == 2))
        {
            //get the node's user object
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
            TraderTreeNode tree_node = (TraderTreeNode)node.getUserObject();

            // A profile dialog is titled with the node's name, which is "<context> Profile" as
            // built in makeTree. Any node that is not a profile, offer or mission gets no dialog.
            if (tree_node instanceof ProfileTreeNode)
                new DisplayDialog(f, tree_node.toString(), ((ProfileTreeNode)tree_node).toText());
            else if (tree_node instanceof OfferTreeNode)
                new DisplayDialog(f, "Offer Details", ((OfferTreeNode)tree_node).toText());
            else if (tree_node instanceof MissionTreeNode)
                new DisplayDialog(f, "Mission Details", ((MissionTreeNode)tree_node).toText());

            return;
        }
    }

    /** Handles button clicks. */
    public void actionPerformed(ActionEvent ev)
    {
        // Buttons are told apart by reference identity.
        if (ev.getSource() == refreshB)     //if refresh button pressed..
            refresh();
        else if (ev.getSource() == quitB)   //if quit button pressed..
            System.exit(0);
    }
}
