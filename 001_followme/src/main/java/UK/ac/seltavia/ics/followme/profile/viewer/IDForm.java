/*
 * Edits the profile's single ID record rather than a list, so there is no index and no empty card.
 * Eleven labelled text fields sit directly on the panel in a GridBagLayout. setForm copies the ID
 * into the fields. getForm copies the fields back and passes the ID to the Profile with set_id.
 * Pressing Enter in any field updates that property and then saves the whole form.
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

class IDForm extends SimpleForm
	implements ActionListener, Navigatable {

	private Profile profile;

	protected ID id;

	/**
	 * Label order defines the field mapping used by setForm, getForm and actionPerformed: field[0]
	 * is fn and field[10] is sortstring. A new label needs a matching line in each of those
	 * methods.
	 */
	private String[] fieldText = {
		"Formatted name",
		"First name",
		"Middle name",
		"Family name",
		"Prefix",
		"Suffix",
		"Birthdate",
		"Nickname",
		"Photo",
		"Password",
		"Sort string"};

	private JTextField[] field =
		new JTextField[fieldText.length];

	public IDForm(ID id, Profile profile) {
		this.id = id;
		this.profile = profile;

		int insetsTop = 2;
		int insetsLeft = 10;
		int insetsRight = 10;
		int insetsBottom = 2;

		// Set before any add call, so the GridBagConstraints passed below take effect.
		setLayout(new GridBagLayout());

		GridBagConstraints constraints =
			new GridBagConstraints();
		constraints.insets =
			new Insets(
				insetsTop,
				insetsLeft,
				insetsBottom,
				insetsRight);

		for(int i = 0; i < fieldText.length; i++) {
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.gridx = 0;
			constraints.gridy = i;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 0.0;
			constraints.weighty = 1.0;
			add(
				new JLabel(fieldText[i]),
				constraints);
			constraints.gridx = 1;
			constraints.gridy = i;
			// Fields span three columns at weight 1.0, so they take the extra width while the
			// labels keep their preferred size.
			constraints.gridwidth = 3;
			constraints.gridheight = 1;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			field[i] = new JTextField();
			add(field[i], constraints);
			field[i].addActionListener(this);
		}

		// Called only after every field exists, since setForm writes to all eleven.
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

		profile.set_id(id);
	}

	public void actionPerformed(ActionEvent event) {
		if(event.getSource() == field[0])
			id.set_fn(field[0].getText());
		else if(event.getSource() == field[1])
			id.set_first(field[1].getText());
		else if(event.getSource() == field[2])
			id.set_middle(field[2].getText());
		else if(event.getSource() == field[3])
			id.set_family(field[3].getText());
		else if(event.getSource() == field[4])
			id.set_prefix(field[4].getText());
		else if(event.getSource() == field[5])
			id.set_suffix(field[5].getText());
		else if(event.getSource() == field[6])
			id.set_bday(field[6].getText());
		else if(event.getSource() == field[7])
			id.set_nickname(field[7].getText());
		else if(event.getSource() == field[8])
			id.set_photo(field[8].getText());
		else if(event.getSource() == field[9])
			id.set_password(field[9].getText());
		else if(event.getSource() == field[10])
			id.set_sortstring(field[10].getText());

		// Copies all eleven fields into the ID, so fields edited without pressing Enter are saved
		// too.
		getForm();
	}
}
