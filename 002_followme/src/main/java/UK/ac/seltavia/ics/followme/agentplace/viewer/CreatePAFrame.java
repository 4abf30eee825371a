/*
 * Form for naming a new PA, with two password fields and OK and Cancel buttons, placed near the
 * screen centre with a random offset. OK, when both password fields match, hides the frame and
 * passes the typed name and password to AgentPlaceImpl.newPA, while Cancel disposes the frame.
 */
package UK.ac.seltavia.ics.followme.agentplace.viewer;

import UK.ac.seltavia.ics.followme.agentplace.PADetails;
import UK.ac.seltavia.ics.followme.util.debug.Debug;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Random;

class CreatePAFrame extends JFrame implements ActionListener {
	JPanel panel;
	JButton okButton, cancelButton;
	JLabel paLabel, pw1Label, pw2Label;
	JTextField paName;
	JPasswordField pw1Text, pw2Text;
	AgentPlaceImpl parent;
	
	final int WIDTH = 200;
	final int HEIGHT = 220;
	
	public CreatePAFrame(AgentPlaceImpl parent) {
		super("New PA Details");
		this.parent = parent;
		
		panel = new JPanel();
		getContentPane().add(panel);
		paLabel = new JLabel("Enter a name for your PA");
		panel.add(paLabel);
		// The width of 12 columns sets only the preferred size; it does not limit how much text
		// can be entered.
		paName = new JTextField(12);
		panel.add(paName);
		pw1Label = new JLabel("Enter a password for the PA");
		panel.add(pw1Label);
		pw1Text = new JPasswordField(12);
		panel.add(pw1Text);
		pw2Label = new JLabel("Re-enter password");
		panel.add(pw2Label);
		pw2Text = new JPasswordField(12);
		panel.add(pw2Text);
		okButton = new JButton("OK");
		panel.add(okButton);
		cancelButton = new JButton("Cancel");
		panel.add(cancelButton);
		cancelButton.addActionListener(this);
		okButton.addActionListener(this);
		
		// Position this window near the centre of the screen, randomly offset
	    Dimension winSize = new Dimension(WIDTH,HEIGHT);
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    Random r = new Random();
	    int offsetX = (int)(150 * (((float)(r.nextInt())) / Integer.MAX_VALUE));
	    int offsetY = (int)(150 * (((float)(r.nextInt())) / Integer.MAX_VALUE));
	    // With the 200×220 window on a 1024×768 screen the base corner is (412, 274), and each
	    // axis is shifted by about -150 to 150 pixels.
	    setLocation(((screenSize.width - winSize.width) / 2) + offsetX,(((screenSize.height - winSize.height) / 2)+offsetY));
	    setSize(winSize);
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == okButton) {
			String name = paName.getText();
			if(Debug.enabled) Debug.display("*TRACE*",
					null, new StringBuffer("PA name is ")
					.append(paName.getText()).toString());
			// Passwords that differ make no PA; the frame stays up to type them again.
			if(!Arrays.equals(pw1Text.getPassword(), pw2Text.getPassword())) return;
			// The frame is hidden, not disposed, before newPA runs, so the frame and its fields
			// stay alive afterwards.
			setVisible(false);
			// The name and the password are passed on; an empty name makes no PA, as in newPA(String).
			if(name.length() > 0) parent.newPA(new PADetails(name, new String(pw1Text.getPassword())));
		}
		else if(e.getSource() == cancelButton) {
			dispose();
		}
	}
	
}
