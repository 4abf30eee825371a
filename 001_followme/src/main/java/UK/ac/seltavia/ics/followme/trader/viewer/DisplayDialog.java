/*
 * Modal Swing dialog that shows a block of text in a scrollable area with a Close button.
 * Everything happens in the constructor: it builds the components, places the dialog near the
 * screen centre and shows it. Because the dialog is modal, setVisible blocks until Close disposes
 * it.
 */
package UK.ac.seltavia.ics.followme.trader.viewer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

/**  DisplayDialog is used by the TraderViewer to display information about context, offers and missions.
 */
public class DisplayDialog extends JDialog implements ActionListener
{

    private JButton    closeB;
    private JScrollPane  scrollP;
    private JTextArea textA;

    private final int DIALOG_WIDTH = 350;
    private final int DIALOG_HEIGHT = 300;

    public DisplayDialog(JFrame parent, String title, String text)
    {
        super(parent, title, true);
        getContentPane().setLayout(new FlowLayout());

        closeB = new JButton("Close");
        closeB.addActionListener(this);
        textA = new JTextArea(14, 25);
        textA.setText(text);

        scrollP = new JScrollPane( textA );
        getContentPane().add(scrollP);
        getContentPane().add(closeB);

	Dimension dialogSize = new Dimension( DIALOG_WIDTH, DIALOG_HEIGHT );

	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Random randomGen = new Random();
	// Offset the dialog randomly by up to 150 pixels either way from the centre.
	int xOffset = (int)(( randomGen.nextInt() / (float)Integer.MAX_VALUE ) * 150 );
	int yOffset = (int)(( randomGen.nextInt() / (float)Integer.MAX_VALUE ) * 150 );
	// nextInt spans the whole int range, so dividing by Integer.MAX_VALUE gives about -1 to 1. For
	// a 1024-pixel-wide screen the base x is (1024 - 350) / 2 = 337, and a draw of half MAX_VALUE
	// moves it 75 pixels right.
	setLocation( ( screenSize.width - dialogSize.width ) / 2 + xOffset,
	             ( screenSize.height - dialogSize.height ) / 2 + yOffset);
        setSize(dialogSize);
	setVisible(true);
    }

    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == closeB)
        {
           dispose();
        }
    }
}
