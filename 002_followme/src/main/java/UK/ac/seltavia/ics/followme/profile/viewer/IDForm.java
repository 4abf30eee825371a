/*
 * Edits the single ID of a profile, so unlike the list forms it has no index or navigation. Eleven
 * labelled text fields are laid out directly on this panel, one label-and-field pair per row.
 * setForm copies the ID into the fields, and getForm copies all of them back and hands the ID to
 * the profile with set_id. Pressing Enter in a field calls actionPerformed, which updates that
 * value and then runs getForm.
 */
package UK.ac.seltavia.ics.followme.profile.viewer;

import UK.ac.seltavia.ics.followme.profile.ID;
import UK.ac.seltavia.ics.followme.profile.Profile;

import javax.swing.JLabel;
import javax.swing.JTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IDForm extends SimpleForm implements ActionListener, Navigatable {
    
    private Profile profile;

    /**
     * The order of these labels fixes what each field holds; setForm, getForm and actionPerformed
     * use indexes 0 to 10 in this order.
     */
    private String[]       fieldText = { "Formatted name", "First name", "Middle name", "Family name",
                                         "Prefix", "Suffix", "Birthdate", "Nickname", "Photo", "Password",
					 "Sort string"};
    private JTextField[] field = new JTextField[fieldText.length];
    protected ID id;

    public IDForm(ID id, Profile profile) {
        super();

	this.id = id;
	this.profile = profile;

        // Unlike the navigable forms, the controls go straight onto this panel, so its own layout
        // is set to a grid here.
        setLayout(new GridBagLayout());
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
	    add(new JLabel(fieldText[i]), gridBagConstraints);

	    // Add the fields for the data
	    gridBagConstraints.gridx = 1;
	    gridBagConstraints.gridy = i;
	    gridBagConstraints.gridwidth = 3;
	    gridBagConstraints.gridheight = 1;
	    gridBagConstraints.weightx = 1.0;
	    gridBagConstraints.weighty = 1.0;
	    field[i] = new JTextField();
	    add(field[i], gridBagConstraints);
	    field[i].addActionListener(this); 
	}

	// Fills the fields from the ID passed in, which must not be null, since setForm calls its
	// getters directly.
	setForm();
    }

    protected void setForm() {
	field[0].setText(id.get_fn());
	field[1].setText(id.get_first());
	field[2].setText(id.get_middle());
	field[3].setText(id.get_family());
	field[4].setText(id.get_prefix());
	field[5].setText(id.get_suffix());
	field[6].setText(id.get_bday());
	field[7].setText(id.get_nickname());
	field[8].setText(id.get_photo());
	field[9].setText(id.get_password());
	field[10].setText(id.get_sortstring());
    }

    protected void getForm() {
	id.set_fn(field[0].getText());
	id.set_first(field[1].getText());
	id.set_middle(field[2].getText());
	id.set_family(field[3].getText());
	id.set_prefix(field[4].getText());
	id.set_suffix(field[5].getText());
	id.set_bday(field[6].getText());
	id.set_nickname(field[7].getText());
	id.set_photo(field[8].getText());
	id.set_password(field[9].getText());
	id.set_sortstring(field[10].getText());

	// The same ID object is passed each time, so the profile gets the latest values from all
	// eleven fields.
	profile.set_id(id);	// "save" it to the profile
    }

    public void actionPerformed(ActionEvent e) {	
	if (e.getSource() == field[0])
	    id.set_fn(field[0].getText());
	else if (e.getSource() == field[1])
	    id.set_first(field[1].getText());
	else if (e.getSource() == field[2])
	    id.set_middle(field[2].getText());
	else if (e.getSource() == field[3])
	    id.set_family(field[3].getText());
	else if (e.getSource() == field[4])
	    id.set_prefix(field[4].getText());
	else if (e.getSource() == field[5])
	    id.set_suffix(field[5].getText());
	else if (e.getSource() == field[6])
	    id.set_bday(field[6].getText());
	else if (e.getSource() == field[7])
	    id.set_nickname(field[7].getText());
	else if (e.getSource() == field[8])
	    id.set_photo(field[8].getText());
	else if (e.getSource() == field[9])
	    id.set_password(field[9].getText());
	else if (e.getSource() == field[10])
	    id.set_sortstring(field[10].getText());

	// getForm copies every field again after the single update, so set_id always receives the
	// whole form.
	getForm();	// "save" it
    }
}
