/*
 * Shows text in a modal, scrollable dialog whose Close button disposes of it.
 */
package UK.ac.seltavia.ics.followme.agent;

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

public class DisplayDialog extends JDialog implements ActionListener
{
	private JButton closeB;
	private JTextArea textA;
	private JScrollPane scrollP;
	private final int DIALOG_WIDTH = 350;
	private final int DIALOG_HEIGHT = 300;

	public DisplayDialog(JFrame parent, String title, String text)
	{
		super(parent,title,true);
		getContentPane().setLayout(new FlowLayout());

		closeB = new JButton("Close");
		closeB.addActionListener(this);

		textA = new JTextArea(14,25);
		textA.setText(text);
		scrollP = new JScrollPane(textA);
		
		getContentPane().add(scrollP);
		getContentPane().add(closeB);
		Dimension dlg_size = new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT);
		Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
		// offset the dialog randomly around the screen centre
		Random r = new Random();
		// nextInt spans the full int range, so dividing by Integer.MAX_VALUE gives roughly -1 to
		// 1, scaled to an offset of about -150 to 150 pixels.
		int rand_x = (int)(((float)r.nextInt())/Integer.MAX_VALUE * 150);
		int rand_y = (int)(((float)r.nextInt())/Integer.MAX_VALUE * 150);
		// Centres the 350 by 300 dialog and then shifts it, so on a 1024-pixel-wide screen x is
		// 337 plus the random offset.
		setLocation( ((screen_size.width - dlg_size.width) / 2) + rand_x, ((screen_size.height - dlg_size.height) / 2) + rand_y);
		setSize(dlg_size);
		// Because the dialog is modal, this call blocks the constructor until the dialog is
		// closed.
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == closeB)
		{
			dispose();
		}
	}
}
