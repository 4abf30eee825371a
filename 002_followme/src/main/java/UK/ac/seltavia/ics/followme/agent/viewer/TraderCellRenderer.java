/*
 * Draws each trader tree row as a label that uses the row text for both label and tooltip, a
 * 16-point sans-serif font and an icon chosen by node type. The icons and font are loaded once,
 * for every instance, in a static block. One label is reused for all rows, so each call resets its
 * state. paint fills the selected row's background cyan next to the icon rather than under it.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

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

class TraderCellRenderer extends JLabel
    implements TreeCellRenderer{

    protected static Font defaultFont;
    protected static ImageIcon contextIcon = null;
    protected static ImageIcon profileIcon = null;
    protected static ImageIcon offerIcon = null;
    protected static ImageIcon missionIcon = null;
    protected static final Color SelectedBackgroundColor = Color.cyan;

    /**
     * Selection state of the row being rendered, set on every call so that paint can choose the
     * background.
     */
    protected boolean selected;

    static {
        try {
            defaultFont = new Font("SansSerif", Font.PLAIN, 16);
        } catch (Exception e){ System.out.println("Couldn't load font: "+e); }
        try {
            // Icon files are read from <codebase>/images, where codebase is a system property that
            // defaults to the working directory.
            String codeBase = System.getProperty("codebase", ".");
            if (codeBase != null) {
                contextIcon = new ImageIcon(codeBase+"/images/contextO.gif");
                profileIcon = new ImageIcon(codeBase+"/images/profile.gif");
                offerIcon = new ImageIcon(codeBase+"/images/offer.gif");
                missionIcon = new ImageIcon(codeBase+"/images/cogs.gif");
            }
        } catch (Exception e) { System.out.println("Couldn't load images: "+e); }
    }

    public Component getTreeCellRendererComponent(
                        JTree tree,
                        Object value,
                        boolean selected,
                        boolean expanded,
                        boolean leaf,
                        int row,
                        boolean hasFocus) {

        String      stringValue = tree.convertValueToText(value,
                        selected, expanded, leaf, row, hasFocus);
        // Expects each tree value to be a DefaultMutableTreeNode whose user object is a
        // VanillaTreeNode. A null user object, as on the empty root before the first refresh,
        // skips icon selection.
        VanillaTreeNode ttn = (VanillaTreeNode)((DefaultMutableTreeNode)value).getUserObject();
        setText(stringValue);
        setToolTipText(stringValue);
        if (ttn != null){
            if (ttn instanceof ContextTreeNode)
                setIcon(contextIcon);
            else if (ttn instanceof ProfileTreeNode)
                setIcon(profileIcon);
            else if (ttn instanceof OfferTreeNode)
                setIcon(offerIcon);
            else if (ttn instanceof MissionTreeNode)
                setIcon(missionIcon);
            else
                setIcon(null);
        }
        setFont(defaultFont);
        this.selected = selected;
        return this;
    }
    public void paint(Graphics g) {
        Icon myicon = getIcon();
        Color backColor;
        if(selected) {
            backColor = SelectedBackgroundColor;
        }
        else if(getParent() != null) {
            backColor = getParent().getBackground();
        }
        else {
            backColor = getBackground();
        }
        g.setColor(backColor);
        if ((myicon != null) && (getText() != null)) {
            // The fill starts after the icon and the gap. A 16-pixel icon with a 4-pixel gap fills
            // from x = 20, so only the text area is highlighted.
            int offset = (myicon.getIconWidth() + getIconTextGap());
            g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
        }
        else {
            g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
        // The label then paints its icon and text over the filled background.
        super.paint(g);
    }

}
