/*
 * Renders tree cells with one reused label: each call sets the text, the tooltip and an icon
 * chosen by the class of the node's user object, and paint then fills the background, cyan when
 * the cell is selected. The font and icons load once, in a static block, and the icons stay null
 * unless the images.base system property is set.
 */
package UK.ac.seltavia.ics.followme.agent;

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

public class PACellRenderer extends JLabel implements TreeCellRenderer
{
	// Fields
	protected static Font defaultFont;
	protected static ImageIcon contextIcon = null;
	protected static ImageIcon profileIcon = null;
	protected static ImageIcon offerIcon = null;
	protected static ImageIcon missionIcon = null;
	protected static final Color SelectedBackgroundColor = Color.cyan;
	protected boolean selected;

	public PACellRenderer()
	{
	}
	// Load the shared font and icons
	static
	{
		try
		{
			defaultFont = new Font("SansSerif", Font.PLAIN, 16);
		}
		catch (Exception exc)
		{
			System.out.println("Couldn't load font: " + exc);
		}
		try
		{
			// Without images.base every icon stays null, so cells draw text only.
			String imgBase = System.getProperty("images.base");
			if (imgBase != null)
			{
				contextIcon = new ImageIcon(imgBase + "/images/contextO.gif");
				profileIcon = new ImageIcon(imgBase + "/images/profile.gif");
				offerIcon = new ImageIcon(imgBase + "/images/offer.gif");
				missionIcon = new ImageIcon(imgBase + "/images/cogs.gif");
			}
		}
		catch (Exception exc)
		{
			System.out.println("Couldn't load images: " + exc);
		}
	}
	// Return "this" for further decoration as this is a rubber stamp
	public Component getTreeCellRendererComponent(JTree tree,
			Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus)
	{
		String stringValue = tree.convertValueToText(value,
				sel, expanded, leaf, row, hasFocus);
		// Each value must be a DefaultMutableTreeNode whose user object is a PATreeNode or null;
		// anything else makes these casts throw ClassCastException.
		PATreeNode n = (PATreeNode) ( (DefaultMutableTreeNode) value).getUserObject();
		setText(stringValue);
		setToolTipText(stringValue);

		if (n != null)
		{
			if (n instanceof ContextTreeNode)
			{
				setIcon(contextIcon);
			}
			else if (n instanceof ProfileTreeNode)
			{
				setIcon(profileIcon);
			}
			else if (n instanceof OfferTreeNode)
			{
				setIcon(offerIcon);
			}
			else if (n instanceof MissionTreeNode)
			{
				setIcon(missionIcon);
			}
			else
			{
				// Node classes other than the four above get no icon.
				setIcon(null);
			}
		}
		else
		{
			setIcon(null);
		}
		setFont(defaultFont);
		// Kept for paint, which runs after this call and picks the background colour from it.
		selected = sel;
		return (this);
	}
	// Paint the label background (cyan if this is the current selection)
	public void paint(Graphics g)
	{
		Icon currentI = getIcon();
		Color bColor;
		if (selected)
		{
			bColor = SelectedBackgroundColor;
		}
		else if (getParent() != null)
		{
			bColor = getParent().getBackground();
		}
		else
		{
			bColor = getBackground();
		}
		// Fill the background, leaving the icon area uncovered
		g.setColor(bColor);
		if (currentI != null && getText() != null)
		{
			// The fill starts past the icon and its gap, so with a 16-pixel icon and a gap of 4,
			// the first 20 pixels keep the icon's own background.
			int offset = (currentI.getIconWidth() + getIconTextGap());
			g.fillRect(offset, 0, getWidth() - 1 - offset,
					getHeight() - 1);
		}
		else
		{
			g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
		super.paint(g);
	}
};
