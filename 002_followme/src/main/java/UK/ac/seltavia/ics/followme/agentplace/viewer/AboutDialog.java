/*
 * Modal About box for the viewer that holds three labels and an OK button that closes it.
 */
package UK.ac.seltavia.ics.followme.agentplace.viewer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutDialog extends JDialog implements ActionListener {
	JPanel panel;
	JButton okButton;
	JLabel label1;
	JLabel label2;
	JLabel label3;
	JFrame parent;
	
	public AboutDialog(JFrame f) {
		// The true flag makes the dialog modal, so the setVisible(true) call at the end of the
		// constructor blocks its caller until OK disposes the dialog.
		super(f, "About AgentPlace viewer", true);
		parent = f;
		setSize(150,150);
		
		panel = new JPanel();
		getContentPane().add(panel);
		
		label1 = new JLabel("AgentPlace viewer");
		label2 = new JLabel("was written by");
		label3 = new JLabel("Sam Porter");
		panel.add(label1);
		panel.add(label2);
		panel.add(label3);
		
		okButton = new JButton("OK");
		panel.add(okButton);
		okButton.addActionListener(this);
		
		setVisible(true);
	}
	
	public void actionPerformed(ActionEvent e) {
	    if(e.getSource() == okButton) {
	    	dispose();
	    }
	}
}
