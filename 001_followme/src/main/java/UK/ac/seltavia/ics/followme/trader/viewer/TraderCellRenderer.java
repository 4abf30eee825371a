/*
 * Swing tree cell renderer that draws each node of the trader viewer's context tree as a single
 * reused label. Each label gets text, a tooltip, an icon chosen by node kind, and a highlight when
 * selected. The static initializer loads the font and the four icons once.
 * getTreeCellRendererComponent configures the label for each cell and records the selection state
 * that paint then uses to fill the background.
 */
package UK.ac.seltavia.ics.followme.trader.viewer;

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

/** TraderCellRenderer is used to display the node elements of the context tree
 * within the trader viewer.
 */

public class TraderCellRenderer extends JLabel implements TreeCellRenderer {
    protected static Font defaultFont;
    protected static ImageIcon contextIcon = null;
    protected static ImageIcon profileIcon = null;
    protected static ImageIcon offerIcon   = null;
    protected static ImageIcon missionIcon = null;
    protected static final Color SelectedBackgroundColor = Color.cyan;
    protected boolean selected;
    
    static
    {
        try
        {
            defaultFont = new Font("SansSerif",Font.PLAIN,16);
        }
        catch (Exception ex)
        {
            System.out.println("Couldn't load font: " + ex);
        }
        
        // Icons are read from the directory named by the images.base system property. When it is
        // unset every icon field stays null, so nodes are drawn without icons.
        try
        {
            // Get directory that images are loaded from.
            String imageBase = System.getProperty( "images.base" );
            if( imageBase == null )
                System.out.println( "Warning: images.base not set, icons cannot be loaded." );
            else
            {
                contextIcon = new ImageIcon(imageBase + "/contextO.gif");
                profileIcon = new ImageIcon(imageBase + "/profile.gif");
                offerIcon = new ImageIcon(imageBase + "/offer.gif");
                missionIcon = new ImageIcon(imageBase + "/cogs.gif");
            }
        }
        catch (Exception ex)
        {
            System.out.println("Couldn't load images: " + ex);
        }
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) 
    {
        // Get the label text.
        String strValue = tree.convertValueToText(value, selected,
                                                  expanded, leaf,
                                                  row, hasFocus);
        // Get the tree node.
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)value;
        // The tree node's user object must be a TraderTreeNode or null; any other type makes this
        // cast throw ClassCastException.
        TraderTreeNode userObject = (TraderTreeNode)treeNode.getUserObject();

        // Set the value of the label to that provided.
        setText(strValue);
        
        // Set the tool tip text of the label.
        setToolTipText(strValue);
        
        // Any TraderTreeNode other than these four kinds gets no icon.
        if( userObject != null )
        {
            // Assign an image to the label.
            if( userObject instanceof ContextTreeNode )
                setIcon( contextIcon );
            else if( userObject instanceof ProfileTreeNode )
                setIcon( profileIcon );
            else if( userObject instanceof OfferTreeNode )
                setIcon( offerIcon );
            else if( userObject instanceof MissionTreeNode )
                setIcon( missionIcon );
            else
                setIcon( null );
        }

        setFont(defaultFont);
        // Kept in a field because paint runs later, after this method returns the label. Each call
        // overwrites it for the next cell.
        this.selected = selected;

        return this;
    }

    public void paint(Graphics g) 
    {
        Icon currentI = getIcon();
        Color    bColor = null;

        // Color background.
        if(selected)
            bColor = SelectedBackgroundColor;
        else if( getParent() != null)
            bColor = getParent().getBackground();
        else
            bColor = getBackground();

        g.setColor(bColor);

        if (currentI != null && getText() != null)
        {
            // The fill starts after the icon and its text gap, so only the text part is
            // highlighted. For a 16-pixel icon and a gap of 4, the fill begins at x = 20.
            int offset = ( currentI.getIconWidth() + getIconTextGap() );
            g.fillRect(offset, 0, getWidth()-1 - offset,
                       getHeight() - 1);
        }
        else
            g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);

        super.paint(g);
    }

}
