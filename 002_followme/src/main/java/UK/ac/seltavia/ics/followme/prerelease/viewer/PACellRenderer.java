/*
 * Draws each row of the viewer's tree as a label whose icon is picked by the class of the
 * PATreeNode stored in the row's node. The font and icons are loaded once, when the class
 * initialises, from an images directory under the "codebase" system property. One label instance
 * is reconfigured and returned for every row. The selection flag saved during that setup is what
 * paint later uses to choose the background colour.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

/**
 * The PAViewer JTree display uses this class to display the icons associated with
 * each context offer, mission and profile in the tree.
 */
class PACellRenderer extends JLabel implements TreeCellRenderer {
    protected static Font defaultFont = null;
    protected static ImageIcon contextIcon = null;
    protected static ImageIcon profileIcon = null;
    protected static ImageIcon offerIcon = null;
    protected static ImageIcon missionIcon = null;
    protected static ImageIcon directoryIcon = null;
    protected static ImageIcon copyIcon = null;
    protected static ImageIcon storableIcon = null;
    protected static final Color SelectedBackgroundColor = Color.cyan;

    protected boolean selected;

    static {
        try {
            defaultFont = new Font("SansSerif", Font.PLAIN, 16);
        } catch (Exception ex) {
            System.out.println("Couldn't load font: " + ex);
        }
        try {
            // Defaults to the current directory, so images come from ./images when the property is
            // unset; directory, copy and storable nodes reuse the context, cogs and offer images.
            String codebase = System.getProperty("codebase", ".");
            contextIcon = new ImageIcon(codebase + "/images/contextO.gif");
            profileIcon = new ImageIcon(codebase + "/images/profile.gif");
            offerIcon = new ImageIcon(codebase + "/images/offer.gif");
            missionIcon = new ImageIcon(codebase + "/images/cogs.gif");
            directoryIcon = new ImageIcon(codebase + "/images/contextO.gif");
            copyIcon = new ImageIcon(codebase + "/images/cogs.gif");
            storableIcon = new ImageIcon(codebase + "/images/offer.gif");
        } catch (Exception ex) {
            System. out.println("Couldn't load images: " + ex);
        }
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
                        boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

        String    stringValue = tree.convertValueToText(value, selected,
                        expanded, leaf, row, hasFocus);

        // Assumes every tree node is a DefaultMutableTreeNode holding a PATreeNode or null; any
        // other type fails the cast.
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)value;
        PATreeNode node = (PATreeNode)dmtn.getUserObject();

        setText(stringValue);
        setToolTipText(stringValue);
        if (node != null) {
            if (node instanceof ContextTreeNode) {
                setIcon(contextIcon);
            } else if (node instanceof ProfileTreeNode) {
                setIcon(profileIcon);
            } else if (node instanceof OfferTreeNode) {
                setIcon(offerIcon);
            } else if (node instanceof MissionTreeNode) {
                setIcon(missionIcon);
            } else if (node instanceof DirectoryTreeNode) {
                setIcon(directoryIcon);
            } else if (node instanceof CopyTreeNode) {
                setIcon(copyIcon);
            } else if (node instanceof StorableTreeNode) {
                setIcon(storableIcon);
            } else {
                setIcon(null);
            }
        } else {
            setIcon(null);
        }
        setFont(defaultFont);
        // Saved for paint, which runs after this method returns and has no other access to the
        // selected argument.
        this.selected = selected;

        return this;
    }

    public void paint(Graphics g) {
        Icon icon = getIcon();
        Color bColor;

        // set background color depending on whether this node is currently selected
        if (selected) {
            bColor = SelectedBackgroundColor;
        } else {
            // get current background color from parent, if possible
            if (getParent() != null) {
                // Unselected rows take the containing component's background so they blend with
                // it.
                bColor = getParent().getBackground();
            } else {
                bColor = this.getBackground();
            }
        }

        g.setColor(bColor);
        if(icon != null && getText() != null) {
            // Fills only the area right of the icon, so the icon keeps its own background; e.g. a
            // 16-pixel icon with a 4-pixel gap starts the fill at x = 20.
            int off = icon.getIconWidth() + getIconTextGap();
            g.fillRect(off, 0, getWidth() - 1 - off,
                       getHeight() - 1);
        } else {
            g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
        // The label's icon and text are drawn after the fill, on top of it.
        super.paint(g);
    }
}
