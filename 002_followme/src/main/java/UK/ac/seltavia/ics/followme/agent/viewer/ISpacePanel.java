/*
 * Shows the internet space as a tree rooted at the directory the PA returns. The constructor reads
 * the PA's profile and root directory once. `refresh` rebuilds the whole tree through the
 * recursive `makeTree`, installs it as a new model and shows the busy cursor while it works. Each
 * directory node holds its subdirectories first, then copy names, then storable names. A listing
 * that fails drops only its own group.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.profile.StorableProfile;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.ispace.ISException;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 *  The panel to contain the InternetSpace. Simple tree structure,
 * similar to Directory Hierarchy view.
 * Assumes an internet space is installed. 
 */
class ISpacePanel extends JScrollPane implements MouseListener {
    private PA pa;
    protected StorableProfile profile;
    protected String profileName;
    protected Directory profileDirectory;
    protected Directory rootDirectory;
    private JTree tree;
    private DefaultMutableTreeNode root;
    final int PANEL_WIDTH = 400;
    final int PANEL_HEIGHT = 200;
    /**
     * The PA must return a non-null profile, since the profile's methods are called at once.
     */
    public ISpacePanel(PA p) {
        super();
        pa = p;
        profile = pa.getPersonalProfile();
        profileName = profile.getISName();
        profileDirectory = profile.getISDirectory();
        tree = new JTree();
        tree.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);
        rootDirectory = pa.getISpace();
    }
    
    /**
     * Must run before any tree is shown, since the constructor creates an empty `JTree` without
     * setting it as the viewport view.
     */
    public void refresh() {
        tree.setCursor (PAViewer.busyCursor);
        root = makeTree (rootDirectory);
        tree.setModel(new DefaultTreeModel (root));
        setViewportView (tree);
        tree.setCursor (PAViewer.defaultCursor);
    }
    
    /**
     * Recurses once per subdirectory, so the depth of the tree matches the depth of the directory
     * hierarchy. Each listing exception is traced and treated as an empty list, so the other
     * groups are still added.
     */
    private DefaultMutableTreeNode makeTree (Directory dir) {
        DefaultMutableTreeNode dirNode =
                new DefaultMutableTreeNode (new DirectoryTreeNode (dir));
        dirNode.setAllowsChildren (true);
        Directory[] subdirs = null;
        try { subdirs = dir.listDirectories ();}
        catch (ISException e) {
            if(Debug.enabled)
                Debug.trace
                        (this, "directory.listDirectories threw "+ e);
        }
        if (subdirs != null) {
            for (int count = 0; count < subdirs.length; count++) {
                dirNode.add (makeTree (subdirs[count]));
            }
        }
        String[] copies = null;
        try { copies = dir.listCopyNames (); }
        catch (ISException e) {
            if(Debug.enabled)
                Debug.trace
                        (this, "directory.listCopyNames threw "+ e);
        }
        if (copies != null) {
            for (int count = 0; count < copies.length; count++) {
                // Copy and storable leaves keep the parent directory alongside the name, since the
                // name alone does not locate the item.
                dirNode.add (new DefaultMutableTreeNode
                         (new CopyTreeNode (dir, copies [count])));
            }
        }
        String[] storableNames = null;
        try { storableNames = dir.listStorableNames (); }
        catch (ISException e) {
            if(Debug.enabled)
                Debug.trace
                        (this, "directory.listStorableNames threw "+ e);
        }
        if (storableNames != null) {
            for (int count = 0; count < storableNames.length; count++) {
                dirNode.add (new DefaultMutableTreeNode
                           (new StorableTreeNode (dir, storableNames[count])));
            }
        }
        else return dirNode;
        return dirNode;
    }

    /**
     * Compares two directories by their absolute name paths, element by element. A null argument
     * always gives false. For example, [a, b] and [a, c] have the same length 2 but differ at
     * index 1, so the result is false.
     */
    protected static boolean equalName (Directory dir1, Directory dir2) {
        if ((dir1 == null) || (dir2 == null)) return false;
        String[] name1 = dir1.getAbsoluteName();
        String[] name2 = dir2.getAbsoluteName();
        int len1 = name1.length;
        int len2 = name2.length;
        if(Debug.enabled)
            Debug.display("*TRACE*", null,
                          "Name1=" + name1 + " len=" + len1);
        if(Debug.enabled)
            Debug.display("*TRACE*", null,
                          "Name2=" + name2 + " len=" + len2);
        if (len1 != len2) return false;
        boolean match = true;
        int count = 0;
        while (match && (count < len1)) {
            if (name1[count].equals(name2[count])) count++;
            else match = false;
        }
        return match;
    }


    public Dimension getPreferredSize() {
        return new Dimension(PANEL_WIDTH, PANEL_HEIGHT);
    }

    // MouseListener methods

    public void mouseClicked(MouseEvent e){
    }
    public void mousePressed(MouseEvent e){
    }
    public void mouseReleased(MouseEvent e){
    }
    public void mouseEntered(MouseEvent e){
    }
    public void mouseExited(MouseEvent e){
    }
}
