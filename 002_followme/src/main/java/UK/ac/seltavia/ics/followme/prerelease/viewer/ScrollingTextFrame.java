/*
 * Opens a 300 by 200 window that shows a string in a scrollable text area. The constructor builds,
 * sizes and shows the frame in one step, so callers only construct it. A nested window listener
 * hides and disposes the frame when the user closes it.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ScrollingTextFrame extends JFrame 
{
    protected JTextArea textArea;
    protected JScrollPane scrollPane;

    protected static final int FRAME_WIDTH = 300, FRAME_HEIGHT = 200;

    public ScrollingTextFrame( String title, String text )
    {
	super( title );

	Container c = getContentPane();

	textArea = new JTextArea( text );
	scrollPane = new JScrollPane( textArea );

	c.add( scrollPane );

	// Passing this frame as the source means closing the window hides and disposes this same
	// frame.
	addWindowListener( new WindowCloseListener( this, this ) );
	setSize( new Dimension( FRAME_WIDTH, FRAME_HEIGHT));
	// Shown last, after the size is set, so the window first appears at its final size.
	setVisible( true );
    }

    public void setText( String text )
    {
	textArea.setText( text );
    }

    public String getText( String text )
    {
	return textArea.getText();
    }

    /**
     * Used to dispose of the frame when it's closed.
     */
    static class WindowCloseListener extends WindowAdapter 
    {
	private final ScrollingTextFrame frame;
	protected JFrame source; // usually the enclosing class

	public WindowCloseListener( ScrollingTextFrame f, JFrame s )
	{
	    frame = f;
	    source = s; 
	}

	public void windowClosing( WindowEvent e )
	{
	    source.setVisible( false );
	    source.dispose();
	}
    }
}
