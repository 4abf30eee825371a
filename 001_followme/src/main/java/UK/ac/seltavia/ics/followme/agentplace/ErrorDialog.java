/*
 * Shows an error message in a dialog owned by the given frame, modal or not as the caller asks,
 * holding a label with the text and an OK button; pressing OK disposes the dialog.
 */
package UK.ac.seltavia.ics.followme.agentplace;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A dialog to display an error to the user,
 *  with an OK button to close the dialog.
 */ 

public class ErrorDialog extends JDialog
    implements ActionListener {

    JPanel panel;
    JButton okButton;
    JLabel  textLabel;

    public ErrorDialog(JFrame parent,String titleText,boolean modal,String errorText) {
	super(parent,titleText,modal);

	// The size is fixed at 200 by 200 rather than fitted to the message text.
	setSize(200,200);

	panel = new JPanel();
	add(panel);
 
	textLabel = new JLabel(errorText);
	panel.add(textLabel);

	okButton = new JButton("OK");
	panel.add(okButton);
	okButton.addActionListener(this);
    }
    
    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == okButton) {	    
	    dispose();
	}
    }
}
