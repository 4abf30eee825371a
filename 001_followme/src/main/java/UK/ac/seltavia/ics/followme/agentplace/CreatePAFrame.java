package UK.ac.seltavia.ics.followme.agentplace;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Random;

/** A frame which allows entry of all parameters
 *  necessary for creating a new PA. These are
 *  the PA name, the user's name and a password
 *  to be associated with the new PA.
 *  @see UK.ac.seltavia.ics.followme.agentplace.PADetails
 */ 

public class CreatePAFrame extends JFrame implements ActionListener {

    JPanel panel;
    JButton okButton,cancelButton;
    JLabel paLabel,pw1Label,pw2Label,firstLabel,lastLabel;
    JTextField paName,userFirstName,userLastName;
    JPasswordField pw1Text,pw2Text;

    AgentPlaceImpl parent;
    final int WIDTH = 200;
    final int HEIGHT = 300;

    /**
     * Builds the form in a single panel. Both buttons report to actionPerformed on this frame.
     */
    public CreatePAFrame(AgentPlaceImpl parent) {
	super("New PA Details");
	this.parent = parent;

	panel = new JPanel();
	getContentPane().add(panel);

	paLabel = new JLabel("Enter a name for your PA");
	panel.add(paLabel);
	
	paName = new JTextField(12);
	panel.add(paName);

	pw1Label = new JLabel("Enter a password for the PA");
	panel.add(pw1Label);

	pw1Text= new JPasswordField(12);
	panel.add(pw1Text);

	pw2Label = new JLabel("Re-enter password");
	panel.add(pw2Label);

	pw2Text = new JPasswordField(12);
	panel.add(pw2Text);

	firstLabel = new JLabel("Enter your first name");
	panel.add(firstLabel);

	userFirstName = new JTextField(12);
	panel.add(userFirstName);

	lastLabel = new JLabel("Enter your surname");
	panel.add(lastLabel);

	userLastName = new JTextField(12);
	panel.add(userLastName);
	
	okButton = new JButton("OK");
	panel.add(okButton);

	cancelButton = new JButton("Cancel");
	panel.add(cancelButton);

	cancelButton.addActionListener(this);
	okButton.addActionListener(this);

	// centre the frame on screen, with a random offset
	Dimension frameSize = new Dimension(WIDTH,HEIGHT);
	Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
	Random r = new Random();
	// r.nextInt()/MAX_VALUE lies between about -1 and 1, and HEIGHT/2 is 150, so each offset is
	// within about 150 pixels either way. For example, a draw of MAX_VALUE/2 gives 75.
	int x = (int)((float)r.nextInt()/(float)Integer.MAX_VALUE * (HEIGHT/2));
	int y = (int)((float)r.nextInt()/(float)Integer.MAX_VALUE * (HEIGHT/2));

	// On a 1024x768 screen this places the frame at (412 + x, 234 + y), because (1024-200)/2 = 412
	// and (768-300)/2 = 234.
	setLocation(((screenSize.width - frameSize.width) / 2) + x,
		    ((screenSize.height - frameSize.height) / 2) + y);

	setSize(frameSize);
    }

    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == okButton) {
	    // Passwords that differ make no PA; the frame stays up to type them again.
	    if (!Arrays.equals(pw1Text.getPassword(), pw2Text.getPassword())) return;
	    // The PA name and password are passed on; the user name fields are not.
	    PADetails details = new PADetails(paName.getText(), new String(pw1Text.getPassword()));
	    
	    if (Debug.enabled)
		Debug.trace("PA name is "+paName.getText());

	    // OK only hides the frame before handing the details to the parent, while Cancel disposes
	    // it.
	    setVisible(false);

	    parent.newPA(details);
	} else if (e.getSource() == cancelButton) {
	    dispose();
	}
    }
}
