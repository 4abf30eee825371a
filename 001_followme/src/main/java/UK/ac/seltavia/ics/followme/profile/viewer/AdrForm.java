/*
 * Edits a list of Adr address entries one at a time on a card panel. Each address property gets a
 * labelled text field, and six radio buttons hold the flags. The Vector and index come from
 * NavigatableForm. setForm copies the entry at index into the widgets, and getForm copies the
 * widgets back and passes the entry to the Profile at the same position. Adding, deleting,
 * pressing Enter in a field and clicking a button all write through at once, so the Vector and the
 * Profile stay in step.
 */
package UK.ac.seltavia.ics.followme.profile.viewer;

import UK.ac.seltavia.ics.followme.profile.Adr;
import UK.ac.seltavia.ics.followme.profile.Profile;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class AdrForm extends NavigatableForm
	implements ActionListener, Navigatable {

	private Profile profile;

	/**
	 * Label order fixes the mapping: position i matches field[i], and setForm, getForm and
	 * actionPerformed all assume this order, so field[3] is the postal code.
	 */
	private String[] fieldText = {
		"Street",
		"Locality",
		"Region",
		"Code",
		"Country",
		"Timezone",
		"Geographic",
		"Label"};

	private JTextField[] field =
		new JTextField[fieldText.length];

	/**
	 * These strings are also the action commands that actionPerformed compares, so renaming one
	 * changes which flag a click updates. No ButtonGroup is made here, so each button toggles on
	 * its own.
	 */
	private String[] buttonText = {
		"Domestic",
		"International",
		"Postal",
		"Parcel",
		"Home",
		"Work"};

	private JRadioButton[] button =
		new JRadioButton[buttonText.length];

	public AdrForm(Vector elementData, Profile profile) {
		super(elementData);
		this.profile = profile;

		int insetsTop = 2;
		int insetsLeft = 10;
		int insetsRight = 10;
		int insetsBottom = 2;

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
			dataPanel.add(
				new JLabel(fieldText[i]),
				constraints);
			constraints.gridx = 1;
			constraints.gridy = i;
			// Text fields span eight columns, so they are at least as wide as the button rows
			// below, which use columns 1 to 6.
			constraints.gridwidth = 8;
			constraints.gridheight = 1;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			field[i] = new JTextField();
			dataPanel.add(field[i], constraints);
			field[i].addActionListener(this);
		}
		// buttons are laid out three per row below the text fields
		for(int i = 0; i < buttonText.length; i++) {
			constraints.fill = GridBagConstraints.BOTH;
			// Example: i = 4 gives gridx (4 % 3) * 2 + 1 = 3 and gridy 8 + 4 / 3 = 9, so the fifth
			// button sits in the middle slot of the second button row.
			constraints.gridx = ((i % 3) * 2) + 1;
			constraints.gridy = fieldText.length + (i / 3);
			constraints.gridwidth = 2;
			constraints.gridheight = 1;
			constraints.weightx = 0.0;
			constraints.weighty = 1.0;
			button[i] = new JRadioButton(buttonText[i]);
			dataPanel.add(button[i], constraints);
			button[i].setActionCommand(buttonText[i]);
			button[i].addActionListener(this);
		}

		// Runs last so the first card shown matches whether the Vector was empty when it was
		// passed in.
		setForm();
	}

	protected void setForm() {
		if(index >= 0) {
			layoutManager.show(this, data);
			Adr adr = (Adr) elementData.elementAt(index);

			field[0].setText(adr.get_street());
			field[1].setText(adr.get_locality());
			field[2].setText(adr.get_region());
			field[3].setText(adr.get_postalCode());
			field[4].setText(adr.get_countryName());
			field[5].setText(adr.get_tz());
			field[6].setText(adr.get_geo());
			field[7].setText(adr.get_label());
			button[0].setSelected(adr.get_dom());
			button[1].setSelected(adr.get_intl());
			button[2].setSelected(adr.get_postal());
			button[3].setSelected(adr.get_parcel());
			button[4].setSelected(adr.get_home());
			button[5].setSelected(adr.get_work());
			
		}
		else layoutManager.show(this, empty);
	}

	protected void getForm() {
		if(index >= 0) {
			Adr adr = (Adr) elementData.elementAt(index);

			adr.set_street(field[0].getText());
			adr.set_locality(field[1].getText());
			adr.set_region(field[2].getText());
			adr.set_postalCode(field[3].getText());
			adr.set_countryName(field[4].getText());
			adr.set_tz(field[5].getText());
			adr.set_geo(field[6].getText());
			adr.set_label(field[7].getText());
			adr.set_dom(button[0].isSelected());
			adr.set_intl(button[1].isSelected());
			adr.set_postal(button[2].isSelected());
			adr.set_parcel(button[3].isSelected());
			adr.set_home(button[4].isSelected());
			adr.set_work(button[5].isSelected());

			profile.set_adr(adr, index);
		}
	}

	/**
	 * Saves the shown entry first, because setForm will overwrite the widgets once index moves.
	 * Example: with three entries, the new Adr is appended and index becomes 3.
	 */
	public void addElement() {
		getForm();
		Adr adr = new Adr();
		elementData.addElement(adr);
		profile.set_adr(adr, profile.length_adr());
		index = elementData.size() - 1;
		setForm();
	}

	public void deleteElement() {
		if(index >= 0) {
			elementData.removeElementAt(index);
			profile.set_adr(null, index);
			// After removing the last entry, index steps back, so size 3 with index 2 becomes size
			// 2 with index 1. Removing the only entry leaves -1, and setForm shows the empty card.
			if(index == elementData.size()) index--;
			setForm();
		}
	}

	public void actionPerformed(ActionEvent event) {

		// Reads the entry at index before dispatching, so every event needs a current entry.
		Adr adr = (Adr) elementData.elementAt(index);

		if(event.getSource() == field[0])
			adr.set_street(field[0].getText());
		else if(event.getSource() == field[1])
			adr.set_locality(field[1].getText());
		else if(event.getSource() == field[2])
			adr.set_region(field[2].getText());
		else if(event.getSource() == field[3])
			adr.set_postalCode(field[3].getText());
		else if(event.getSource() == field[4])
			adr.set_countryName(field[4].getText());
		else if(event.getSource() == field[5])
			adr.set_tz(field[5].getText());
		else if(event.getSource() == field[6])
			adr.set_geo(field[6].getText());
		else if(event.getSource() == field[7])
			adr.set_label(field[7].getText());

		// Radio button events are matched by the action command set in the constructor, and text
		// field events by their source.
		String command = event.getActionCommand();
		if(command.equals(buttonText[0]))
			adr.set_dom(button[0].isSelected());
		else if(command.equals(buttonText[1]))
			adr.set_intl(button[1].isSelected());
		else if(command.equals(buttonText[2]))
			adr.set_postal(button[2].isSelected());
		else if(command.equals(buttonText[3]))
			adr.set_parcel(button[3].isSelected());
		else if(command.equals(buttonText[4]))
			adr.set_home(button[4].isSelected());
		else if(command.equals(buttonText[5]))
			adr.set_work(button[5].isSelected());

		// Then saves every widget, not only the one that fired.
		getForm();
	}
}
