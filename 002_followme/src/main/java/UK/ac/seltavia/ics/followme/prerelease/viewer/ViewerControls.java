/*
 * Button bar that forwards View, Load, Delete and Refresh to the active Controllable pane and
 * sends Jump to the viewer. All five buttons share this object as their listener and are told
 * apart by action commands equal to their labels. setSlave swaps the active pane and enables
 * buttons according to its type. With no active pane, every click except Jump is ignored.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import javax.swing.JButton;
import javax.swing.JPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Contains a panel of buttons whose enabled state
 * depends on the active pane:
 * <ol>
 * <li>Trader: View, Load, Refresh</li>
 * <li>iSpace: View, Load, Refresh, Delete</li>
 * <li>Agent: View, Refresh, Delete</li>
 * <li>Message: none</li>
 * </ol>
 * Jump is handled by the viewer itself.
 */
class ViewerControls extends JPanel implements ActionListener
{
    protected ViewerIface viewer;
    /**
     * The pane that receives button commands; may be null.
     */
    protected Controllable slave;
    
    protected JButton viewButton;
    /**
     * Each label is also the button's action command, so the string tests in actionPerformed
     * depend on these values.
     */
    public final String VIEW_LABEL = "View";
    protected JButton jumpButton;
    public final String JUMP_LABEL = "Jump";
    protected JButton refreshButton;
    public final String REFRESH_LABEL = "Refresh";
    protected JButton deleteButton;
    public final String DELETE_LABEL = "Delete";
    protected JButton loadButton;
    public final String LOAD_LABEL = "Load";

    /**
     * The slave given here does not set the button states, so all buttons start enabled until
     * setSlave receives a different pane.
     */
    public ViewerControls( ViewerIface viewer, Controllable slave )
    {
	this.viewer = viewer;
	this.slave = slave; // i.e. the active world 

	setLayout( new GridBagLayout() );

	// One constraints object is reused and only gridx and gridy change per button: View, Load,
	// Delete and Refresh fill columns 0 to 3 of row 0, and Jump sits under Delete in column 2 of
	// row 1.
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.insets = new Insets( 5, 5, 5, 5 );
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;

	viewButton = new JButton( VIEW_LABEL );
	viewButton.setActionCommand( VIEW_LABEL );
	viewButton.addActionListener( this );
	gbc.gridx = 0;
	gbc.gridy = 0;
	add( viewButton, gbc );

	loadButton = new JButton( LOAD_LABEL );
	loadButton.setActionCommand( LOAD_LABEL );
	loadButton.addActionListener( this );
	gbc.gridx = 1;
	gbc.gridy = 0;
	add( loadButton, gbc );

	deleteButton = new JButton( DELETE_LABEL );
	deleteButton.setActionCommand( DELETE_LABEL );
	deleteButton.addActionListener( this );
	gbc.gridx = 2;
	gbc.gridy = 0;
	add( deleteButton, gbc );

	refreshButton = new JButton( REFRESH_LABEL );
	refreshButton.setActionCommand( REFRESH_LABEL );
	refreshButton.addActionListener( this );
	gbc.gridx = 3;
	gbc.gridy = 0;
	add( refreshButton, gbc );

	jumpButton = new JButton( JUMP_LABEL );
	jumpButton.setActionCommand( JUMP_LABEL );
	jumpButton.addActionListener( this );
	gbc.gridx = 2;
	gbc.gridy = 1;
	add( jumpButton, gbc );
    }

    public void setSlave( Controllable newSlave )
    {
	// Button states are recomputed only when the pane really changes; passing the same pane again
	// does nothing.
	if( newSlave != slave ) {
	    slave = newSlave;
	    setButtonStatus();
	}
    }

    public Controllable getSlave()
    {
	return slave;
    }

    public void setViewEnabled( boolean b )
    {
	viewButton.setEnabled( b );
    }

    public void setRefreshEnabled( boolean b )
    {
	refreshButton.setEnabled( b );
    }

    public void setLoadEnabled( boolean b )
    {
	loadButton.setEnabled( b );
    }

    public void setDeleteEnabled( boolean b )
    {
	deleteButton.setEnabled( b );
    }

    public void actionPerformed( ActionEvent ae )
    {
	String command = ae.getActionCommand();

	// Jump is checked before the null test, so it works even with no active pane.
	if( command.equals( JUMP_LABEL )) {
	    viewer.jump();
	}
	else {
	    if( slave == null )
		return;

	    if( command.equals( VIEW_LABEL )) {
		slave.view();
	    }
	    else if( command.equals( REFRESH_LABEL )) {
		slave.refresh();
	    }
	    else if( command.equals( LOAD_LABEL )) {
		slave.load();
	    }
	    else if( command.equals( DELETE_LABEL )) {
		slave.delete();
	    }
	    else if( Debug.enabled ) {
		Debug.trace( this, new StringBuffer( "Unknown ActionEvent " ).append( ae ).toString() );
	    }
	}
    }

    /**
     * A null slave, or a pane of a type not listed, leaves the buttons as they were. The Jump
     * button is never touched here. For example, switching from an ISpacePane to an AgentPane
     * turns off Load and leaves View, Refresh and Delete on.
     */
    private void setButtonStatus()
    {
	if( slave == null )
	    return; // nothing can be enabled
	else if( slave instanceof TraderPane ) {
	    setViewEnabled( true );
	    setLoadEnabled( true );
	    setRefreshEnabled( true );
	    setDeleteEnabled( false );
	}
	else if( slave instanceof ISpacePane ) {
	    setViewEnabled( true );
	    setLoadEnabled( true );
	    setRefreshEnabled( true );
	    setDeleteEnabled( true );
	}
	else if( slave instanceof AgentPane ) {
	    setViewEnabled( true );
	    setLoadEnabled( false );    // not applicable
	    setRefreshEnabled( true );
	    setDeleteEnabled( true );
	}
	else if( slave instanceof MessagePane ) {
	    setViewEnabled( false );
	    setLoadEnabled( false );
	    setRefreshEnabled( false );
	    setDeleteEnabled( false );
	}
    }
}
