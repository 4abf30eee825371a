/*
 * Shows a trader's contexts as a tree and acts on its nodes. refresh fetches the root context "/"
 * from the trader and rebuilds the tree model through the recursive makeTree, which adds each
 * context's sub-contexts, profile, missions and offers as child nodes. A double click reaches
 * execute, which asks before launching a mission's agent through the viewer. view opens a detail
 * window for the node at the point of the last single click. The constructor rejects a null trader
 * and builds the tree at once.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.trader.ContextInfo;
import UK.ac.seltavia.ics.followme.trader.OfferInfo;
import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderException;
import UK.ac.seltavia.ics.followme.util.debug.Debug;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import java.awt.Point;

/**
 * The TraderPane contains all the trader-specific 
 * methods for the PA Viewer.
 */
class TraderPane extends TreePane implements Controllable
{
    protected ViewerIface viewer;
    protected Trader trader;

    public TraderPane( ViewerIface viewer, Trader trader )
    {
	this.viewer = viewer;

	// Checked here because refresh, called at the end of the constructor, uses the trader straight
	// away.
	if( trader == null )
	    throw new IllegalArgumentException( "TraderPane - Trader is null." );

	if( Debug.enabled )
	    Debug.trace( this, "Instantiating TraderPane." );

	this.trader = trader;

	refresh();
    }

    /**
     * Should be bubbled up from the JTree on a double click
     */
    public void execute( Point point )
    {
	if( Debug.enabled )
	    Debug.trace( this, "TraderPane.execute invoked." );

	// getNodeObject gives null for a point on no row; null fails every instanceof test below and
	// so ends in a bleep.
	PATreeNode node = 
	    (PATreeNode) getNodeObject( point );

	if( node instanceof ContextTreeNode ) {
	    // nothing to do for a context
	}
	else if( node instanceof MissionTreeNode ) {
	    MissionDef mission = ((MissionTreeNode) node).getMission();
	    String missionName = mission.getName();

	    int result =
		JOptionPane.showConfirmDialog( this,
				   new StringBuffer( "Launch agent: " ).append( missionName ).toString(),
				   "Launch",
				   JOptionPane.YES_NO_OPTION );
	    // Only YES launches the agent; NO, CANCEL or closing the dialog, which returns a value not
	    // listed here, leave the mission alone.
	    switch( result ) {
	    case JOptionPane.YES_OPTION:
		viewer.launchAgent( mission );
		break;
	    case JOptionPane.NO_OPTION:
	    case JOptionPane.CANCEL_OPTION:
		break;
	    }
	}
	else {
	    // Profiles, offers and clicks on no node cannot be executed, so the user only hears a
	    // bleep.
	    viewer.bleep();
	}
    }

    /**
     * Displays detailed info on a mission, trader, context or 
     * profile. 
     */
    public void view()
    {
	if( Debug.enabled )
	    Debug.trace( this, "TraderPane.view invoked." );

	// Acts on whatever node now lies at the point stored by the last single click, not on a fresh
	// mouse event.
	PATreeNode node = 
	    (PATreeNode) getNodeObject( selectedPoint );
	
	// Context nodes and points on no row open no window.
	if( node instanceof MissionTreeNode ) {
	    MissionTreeNode mtn = (MissionTreeNode) node;
	    
	    new MissionEditorFrame( "Mission Details", mtn.getMission(), mtn.getContextName() );
	}
	else if( node instanceof ProfileTreeNode ) {
	    ProfileTreeNode ptn = (ProfileTreeNode) node;

	    new ScrollingTextFrame( ptn.toString(), ptn.toText() );			
	}
	else if( node instanceof OfferTreeNode ) {
	    OfferTreeNode otn = (OfferTreeNode) node;
	    
	    new ScrollingTextFrame( "Offer Details", otn.toText() );
	}
    }

    public void load()
    {
	if( Debug.enabled )
	    Debug.trace( this, "TraderPane.load invoked." );
    }

    public void refresh()
    {
	if( Debug.enabled )
	    Debug.trace( this, "TraderPane.refresh invoked." );

	// On any failure a message is shown and the method returns before the model is touched, so the
	// old tree stays on screen.
	ContextInfo contextInfo = null;
	String root = null;
	try {
	    root = "/";
	    contextInfo = trader.getContextInfo( root );
	}
	catch( TraderException te ) 
	{
	    JOptionPane.showMessageDialog( null, te, "Error", JOptionPane.ERROR_MESSAGE );
	    return;
	} catch(Exception e) {
	    JOptionPane.showMessageDialog( null, "Trader not available", "Error", JOptionPane.ERROR_MESSAGE );
	    return;
	}

	try {
	    super.root = makeTree( contextInfo );
	}
	catch( TraderException te ) {
	    // makeTree has shown the message; the old tree stays.
	    return;
	}
	// A new DefaultTreeModel makes the JTree drop every node of the previous fetch.
	tree.setModel( new DefaultTreeModel( super.root ) );
    }

    public void delete()
    {
	if( Debug.enabled )
	    Debug.trace( this, "TraderPane.delete invoked." );

	// Trader entries cannot be deleted from this pane, so the request is answered with a bleep.
	viewer.bleep();
    }

    /**
     * Builds the tree for a context: its sub-contexts,
     * its profile, its mission defs and its offers.
     */
    private DefaultMutableTreeNode makeTree( ContextInfo contextInfo ) throws TraderException
    {
	// The ContextTreeNode is the user object, which getNodeObject later unwraps. Children are
	// added in a fixed order: sub-contexts, then the profile, then the missions, then the offers.
	DefaultMutableTreeNode contextNode =
		new DefaultMutableTreeNode( new ContextTreeNode( contextInfo ) );
	contextNode.setAllowsChildren( true );

	ContextInfo[] subContexts = contextInfo.getSubContexts();

	if( subContexts != null )
	    for( int i = 0; i < subContexts.length; i++ )
		contextNode.add( makeTree( subContexts[i] ) );

	if( contextInfo.getContextProfile() != null )
	    contextNode.add( new DefaultMutableTreeNode( new ProfileTreeNode( new StringBuffer( String.valueOf( contextInfo.getName() ) ).append( " Profile" ).toString(), 
									      contextInfo.getContextProfile() ) ) );

	// display mission defs
	MissionDef[] missionDefs = contextInfo.getMissions();
	if( missionDefs != null )
	    for( int i = 0; i < missionDefs.length; i++ )
		contextNode.add( new DefaultMutableTreeNode( new MissionTreeNode( missionDefs[i], contextInfo.getPath() ) ) );

	OfferInfo[] offerInfos = null;
	try {
	    // Offers are imported one context at a time by path, with both other arguments null; a
	    // failure shows the message and is passed up, so refresh keeps the old tree.
	    offerInfos = trader.importOffers( contextInfo.getPath(), null, null );
	}
	catch( TraderException te ) {
	    JOptionPane.showMessageDialog( null, te.toString(), "Error", JOptionPane.ERROR_MESSAGE );
	    throw te;
	}
	if( offerInfos != null )
 	    for( int i = 0; i< offerInfos.length; i++ )
		contextNode.add( new DefaultMutableTreeNode( new OfferTreeNode( offerInfos[i] ) ) );

	return contextNode;
    }
}
