/*
 * Shows the PA's iSpace as a tree of directories, copies and storables, rebuilt from the root on
 * each refresh, and handles the viewer's commands on the selected node. execute selects the node
 * under a point and views it when it is a copy, while view and load act on selectedPoint. The copy
 * whose name and directory match the personal profile, read at construction, is special: viewing
 * it opens a profile viewer, and load replaces that profile from a file the viewer asks for. Any
 * other copy is viewed as its string form in a text window.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.profile.StorableProfile;
import UK.ac.seltavia.ics.followme.profile.viewer.ISpaceProfileViewer;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;
import UK.ac.seltavia.ics.followme.util.file.FileUtil;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.ispace.ISException;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import java.awt.Point;

class ISpacePane
extends TreePane
implements Controllable {
    protected ViewerIface viewer;
    protected PA pa;
    protected StorableProfile profile;
    protected String profileName;
    protected Directory profileDirectory;

    /**
     * pa must be non-null or construction fails. The personal profile's name and directory are
     * read once here and used to recognise the profile's copy in view and load.
     */
    public ISpacePane(ViewerIface viewer, PA pa) {
        this.viewer = viewer;
        if (pa == null) {
            throw new IllegalArgumentException("ISpacePane - pa is null.");
        }
        this.pa = pa;
        this.profile = pa.getPersonalProfile();
        this.profileName = this.profile.getISName();
        this.profileDirectory = this.profile.getISDirectory();
        this.refresh();
    }

    public void execute(Point point) {
        if (Debug.enabled) {
            Debug.trace((Object)this, "ISpacePane.execute invoked.");
        }
        // Selects the node first; view below works from selectedPoint rather than from this point.
        this.select(point);
        PATreeNode pATreeNode = (PATreeNode)this.getNodeObject(point);
        // Directories do nothing, copies are viewed, and anything else, such as a storable,
        // bleeps.
        if (pATreeNode instanceof DirectoryTreeNode) return;
        if (pATreeNode instanceof CopyTreeNode) {
            this.view();
            return;
        }
        this.viewer.bleep();
    }

    /**
     * Works on the node at selectedPoint, and only copy nodes lead to a window. The busy cursor is
     * reset on every path out.
     */
    public void view() {
        if (Debug.enabled) {
            Debug.trace((Object)this, "ISpacePane.view invoked.");
        }
        super.setCursor(super.busyCursor);
        PATreeNode pATreeNode = (PATreeNode)this.getNodeObject(super.selectedPoint);
        if (pATreeNode instanceof CopyTreeNode) {
            Directory directory = ((CopyTreeNode)pATreeNode).getDirectory();
            String name = pATreeNode.getName();
            // The profile's copy is shown through ISpaceProfileViewer on the PA's current personal
            // profile instead of being looked up as a copy.
            if (name.equals(this.profileName) && ISpacePane.equalName(directory, this.profileDirectory)) {
                ISpaceProfileViewer iSpaceProfileViewer = new ISpaceProfileViewer(this.pa.getPersonalProfile());
                super.setCursor(super.defaultCursor);
                return;
            }
            try {
                // A failure of the lookup, of toString or of opening the window is only traced, so
                // no window opens.
                Object copy = directory.lookupCopy(name);
                ScrollingTextFrame scrollingTextFrame = new ScrollingTextFrame(new StringBuffer().append("Copy - ").append(name).toString(), copy.toString());
            }
            catch (Exception exception) {
                if (Debug.enabled) {
                    Debug.trace((Object)this, "view - unable to lookupCopy.");
                }
            }
        }
        super.setCursor(super.defaultCursor);
    }

    /**
     * Only the personal profile's copy can be loaded; for any other node this just sets and resets
     * the busy cursor.
     */
    public void load() {
        if (Debug.enabled) {
            Debug.trace((Object)this, "ISpacePane.load invoked.");
        }
        super.setCursor(super.busyCursor);
        PATreeNode pATreeNode = (PATreeNode)this.getNodeObject(super.selectedPoint);
        if (pATreeNode instanceof CopyTreeNode && pATreeNode.getName().equals(this.profileName) && ISpacePane.equalName(((CopyTreeNode)pATreeNode).getDirectory(), this.profileDirectory)) {
            this.loadProfile();
            super.setCursor(super.defaultCursor);
            return;
        }
        super.setCursor(super.defaultCursor);
    }

    /**
     * Discards the old tree and builds a new one from the iSpace root, replacing the whole tree
     * model.
     */
    public void refresh() {
        if (Debug.enabled) {
            Debug.trace((Object)this, "ISpacePane.refresh invoked.");
        }
        super.tree.setCursor(super.busyCursor);
        super.root = this.makeTree(this.pa.getISpace());
        super.tree.setModel(new DefaultTreeModel(super.root));
        super.tree.setCursor(super.defaultCursor);
    }

    public void delete() {
        if (Debug.enabled) {
            Debug.trace((Object)this, "ISpacePane.delete invoked.");
        }
    }

    /**
     * Recursively builds the node for a directory: its subdirectories first, then its copies, then
     * its storables. If one listing throws, that group is traced and left out while the other
     * groups are still added, so a partly unreadable directory still shows what could be listed.
     */
    private DefaultMutableTreeNode makeTree(Directory directory) {
        int i;
        DefaultMutableTreeNode child;
        String[] names;
        DefaultMutableTreeNode defaultMutableTreeNode = new DefaultMutableTreeNode((Object)new DirectoryTreeNode(directory));
        defaultMutableTreeNode.setAllowsChildren(true);
        Directory[] directories = null;
        try {
            directories = directory.listDirectories();
        }
        catch (ISException iSException) {
            if (Debug.enabled) {
                Debug.trace((Object)this, new StringBuffer().append("directory.listDirectories threw ").append(iSException).toString());
            }
        }
        if (directories != null) {
            i = 0;
            while (i < directories.length) {
                child = this.makeTree(directories[i]);
                defaultMutableTreeNode.add(child);
                ++i;
            }
        }
        names = null;
        try {
            names = directory.listCopyNames();
        }
        catch (ISException iSException) {
            if (Debug.enabled) {
                Debug.trace((Object)this, new StringBuffer().append("directory.listCopyNames threw ").append(iSException).toString());
            }
        }
        if (names != null) {
            i = 0;
            while (i < names.length) {
                child = new DefaultMutableTreeNode((Object)new CopyTreeNode(directory, names[i]));
                defaultMutableTreeNode.add(child);
                ++i;
            }
        }
        names = null;
        try {
            names = directory.listStorableNames();
        }
        catch (ISException iSException) {
            if (Debug.enabled) {
                Debug.trace((Object)this, new StringBuffer().append("directory.listStorableNames threw ").append(iSException).toString());
            }
        }
        if (names != null) {
            i = 0;
            while (i < names.length) {
                child = new DefaultMutableTreeNode((Object)new StorableTreeNode(directory, names[i]));
                defaultMutableTreeNode.add(child);
                ++i;
            }
        }
        return defaultMutableTreeNode;
    }

    /**
     * True only when both directories are non-null and their absolute names have the same parts in
     * the same order. For example, [a, b] and [a, c] differ at index 1 and give false, while two
     * empty names give true.
     */
    protected static boolean equalName(Directory directory, Directory directory2) {
        if (directory == null) return false;
        if (directory2 == null) {
            return false;
        }
        String[] absoluteName = directory.getAbsoluteName();
        String[] absoluteName2 = directory2.getAbsoluteName();
        int length = absoluteName.length;
        if (length != absoluteName2.length) {
            return false;
        }
        boolean equal = true;
        int i = 0;
        while (true) {
            if (!equal) return equal;
            if (i >= length) return equal;
            if (absoluteName[i].equals(absoluteName2[i])) {
                ++i;
                continue;
            }
            equal = false;
        }
    }

    /**
     * Asks the viewer for a file, reads it, and parses it into the personal profile. A cancelled
     * choice just returns. A failed read or a parse error shows a warning dialog and also posts a
     * message to the viewer.
     */
    protected void loadProfile() {
        String filename = this.viewer.getFilename("Load Profile");
        if (filename == null) {
            if (Debug.enabled) {
                Debug.trace((Object)this, "No filename chosen!");
            }
            return;
        }
        String contents = FileUtil.loadFile(filename);
        if (contents == null) {
            if (Debug.enabled) {
                Debug.trace((Object)this, new StringBuffer().append("File load failed for ").append(filename).toString());
            }
            // 2 is JOptionPane.WARNING_MESSAGE.
            JOptionPane.showMessageDialog(null, "File load failed!!", "Warning", JOptionPane.WARNING_MESSAGE);
            this.viewer.displayMessage(new StringBuffer().append("File load failed for ").append(filename).toString());
            return;
        }
        try {
            this.profile.load(contents);
            this.viewer.displayMessage(new StringBuffer().append("Profile loaded for ").append(filename).toString());
        }
        catch (ParseException parseException) {
            if (Debug.enabled) {
                Debug.trace((Object)this, new StringBuffer().append("Profile load threw ").append(parseException).toString());
            }
            JOptionPane.showMessageDialog(null, "Profile Parse Error!!", "Warning", JOptionPane.WARNING_MESSAGE);
            this.viewer.displayMessage("Parse Error loading Personal Profile");
        }
    }
}
