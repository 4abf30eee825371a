/*
 * Base for the viewer's tree panes. It puts a single-selection JTree with a custom renderer inside
 * this scroll pane and routes mouse clicks to the subclasses. A single click only records the
 * point through select, and a double click calls the abstract execute. Subclasses look up the
 * clicked node's user object with getNodeObject, and later actions such as view read the stored
 * point.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Each of the concrete TreePane subclasses (ISpacePane, TraderPane,
 * AgentPane and MessagePane) contain a scrollable JTree that
 * uses the Composite design pattern to store hierarchical data.
 * This class forms the superclass of these panes containing a
 * number of behaviours that are similar across each subtype.
 */
abstract class TreePane extends JScrollPane 
{
    protected JTree tree;
    protected DefaultMutableTreeNode root;

    /**
     * Null until the first single click; written only by select.
     */
    protected Point selectedPoint;
    /*
     * TreePane itself never sets busyCursor; subclasses such as ISpacePane show it while they work.
     */
    protected Cursor defaultCursor, busyCursor;

    public TreePane()
    {
	super();

	if( Debug.enabled )
	    Debug.trace( this, "Instantiating TreePane." );

	defaultCursor = new Cursor( Cursor.DEFAULT_CURSOR );
	busyCursor = new Cursor( Cursor.WAIT_CURSOR );  

	setCursor( defaultCursor );
	
	// An empty placeholder root; subclasses put their own root and tree model in its place.
	root = new DefaultMutableTreeNode();
	tree = new JTree( root );
	
	tree.setCellRenderer( new PACellRenderer() );
        tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );

	// listen for node clicked event(s)
        tree.addMouseListener( new MouseAdapter() {
		public void mouseClicked( MouseEvent e )
		{
		    int clickCount = e.getClickCount();
		
		    // Counts above two, such as a triple click, are ignored.
		    if( clickCount == 1 )
			select( e.getPoint() );
		    else if( clickCount == 2 )
			execute( e.getPoint() );
		}
	    });
	
	this.setViewportView( tree );
    }

    public Object getNodeObject( Point p )
    {
	// No point (no single click yet) or row -1 (the point lies on no row) gives null before any
	// path lookup is tried.
	int row = ( p == null ) ? -1 : tree.getRowForLocation( p.x, p.y );
	if( row == -1 )
	    return null;

	TreePath path = tree.getPathForLocation( p.x, p.y );
	DefaultMutableTreeNode node = 
	    (DefaultMutableTreeNode) path.getLastPathComponent();

	// Returns the object wrapped by the Swing node, such as a PATreeNode in TraderPane, not the
	// node itself.
	return node.getUserObject();
    }

    /**
     * Called when the user single clicks a node
     * in the JTree
     */
    public void select( Point p )
    {
	// Only stores the point; the node is not resolved until an action such as view asks for it.
	selectedPoint = p;
    }

    /**
     * Called when the user double clicks a node in
     * the JTree.
     */
    public abstract void execute( Point p );
}
