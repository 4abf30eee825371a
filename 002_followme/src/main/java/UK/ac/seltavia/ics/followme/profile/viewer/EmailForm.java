/*
 * Edits a profile's list of email entries in the same way as the address form. The vector holds
 * Email objects, and index from NavigatableForm selects the one shown in three text fields:
 * address, type and mailer. setForm fills the fields; getForm writes them back and stores the
 * Email at the same position in the profile. Adding and deleting change the vector and the profile
 * together, keeping their positions aligned, and a negative index shows the empty panel.
 */
package UK.ac.seltavia.ics.followme.profile.viewer;

import UK.ac.seltavia.ics.followme.profile.Email;
import UK.ac.seltavia.ics.followme.profile.Profile;

import javax.swing.JLabel;
import javax.swing.JTextField;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class EmailForm extends NavigatableForm implements ActionListener, Navigatable {
    
    private Profile profile;

    /**
     * field[i] follows this order: 0 is the address text, 1 the type, 2 the mailer.
     */
    private String[]       fieldText = { "Address", "Type", "Mailer"};
    private JTextField[] field = new JTextField[fieldText.length];

    public EmailForm(Vector vector, Profile profile) {
        super(vector);
	this.profile = profile;

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 10, 2, 10);
	
	for (int i=0; i<fieldText.length; i++) {
	    // Add the text labels for the fields
	    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = i;
	    gridBagConstraints.gridwidth = 1;
	    gridBagConstraints.gridheight = 1;
	    gridBagConstraints.weightx = 0.0;
	    gridBagConstraints.weighty = 1.0;
	    dataPanel.add(new JLabel(fieldText[i]), gridBagConstraints);

	    // Add the fields for the data
	    gridBagConstraints.gridx = 1;
	    gridBagConstraints.gridy = i;
	    gridBagConstraints.gridwidth = 3;
	    gridBagConstraints.gridheight = 1;
	    gridBagConstraints.weightx = 1.0;
	    gridBagConstraints.weighty = 1.0;
	    field[i] = new JTextField();
	    dataPanel.add(field[i], gridBagConstraints);
	    field[i].addActionListener(this); 
	}

	setForm();
    }

    protected void setForm() {
	if (index >= 0) {
	    layoutManager.show(this, data);
	} else {
	    layoutManager.show(this, empty);
	    return;
	}
	Email email = (Email) elementData.elementAt(index);

	field[0].setText(email.get_text());
	field[1].setText(email.get_type());
	field[2].setText(email.get_mailer());
	
    }

    protected void getForm() {
	if (index < 0) return;
	Email email = (Email) elementData.elementAt(index);

	email.set_text(field[0].getText());
	email.set_type(field[1].getText());
	email.set_mailer(field[2].getText());
	
	profile.set_email(email, index);	// "save" it to the profile
    }

    public void addElement() {
	// Saves the edits to the current entry before index moves on.
	getForm();	// save current working

        Email email = new Email();
        elementData.addElement(email);
	// Appends at the profile's current count; with three emails, the new one goes in at position
	// 3, the same as its place in the vector.
	profile.set_email(email, profile.length_email()); // Put in profile
	index=elementData.size()-1;
	setForm();
    }

    public void deleteElement() {
        if (index >= 0) {
	    elementData.removeElementAt(index);
	    profile.set_email(null, index);	// Delete from profile
	    // Deleting the only entry leaves index at -1, so setForm switches to the empty panel.
	    if (index == elementData.size()) 
		index--;
	    setForm();
	}
    }

    public void actionPerformed(ActionEvent e) {
	// Expects index to point at the entry being shown.
	Email email = (Email) elementData.elementAt(index);
	
	if (e.getSource() == field[0])
	    email.set_text(field[0].getText());
	else if (e.getSource() == field[1])
	    email.set_type(field[1].getText());
	else if (e.getSource() == field[2])
	    email.set_mailer(field[2].getText());
	

	// The full copy in getForm follows the single-field update, so every field is stored, not just
	// the one that fired.
	getForm();	// "save" it
    }
}
