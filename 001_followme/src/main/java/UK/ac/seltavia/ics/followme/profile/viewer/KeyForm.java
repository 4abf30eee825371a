/*
 * Edits a list of Key entries one at a time, each with key text and a type, using
 * NavigatableForm's card panel and index. setForm shows the entry at index, or the empty card at
 * -1. getForm writes the fields back and stores the entry in the Profile at the same position.
 * Adding, deleting and each Enter keep the Vector and the Profile in step.
 */
package UK.ac.seltavia.ics.followme.profile.viewer;

import UK.ac.seltavia.ics.followme.profile.Key;
import UK.ac.seltavia.ics.followme.profile.Profile;

import javax.swing.JLabel;
import javax.swing.JTextField;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class KeyForm extends NavigatableForm
	implements ActionListener, Navigatable {

	private Profile profile;

	/**
	 * Order fixes the mapping: field[0] is the key text and field[1] the type.
	 */
	private String[] fieldText = {
		"Key",
		"Type"};

	private JTextField[] field =
		new JTextField[fieldText.length];

	public KeyForm(Vector elementData, Profile profile) {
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
			constraints.gridwidth = 3;
			constraints.gridheight = 1;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			field[i] = new JTextField();
			dataPanel.add(field[i], constraints);
			field[i].addActionListener(this);
		}

		setForm();
	}

	protected void setForm() {
		if(index >= 0) {
			layoutManager.show(this, data);
			Key key = (Key) elementData.elementAt(index);

			field[0].setText(key.get_text());
			field[1].setText(key.get_type());
		}
		else layoutManager.show(this, empty);
	}

	protected void getForm() {
		if(index >= 0) {
			Key key =
				(Key) elementData.elementAt(index);

			key.set_text(field[0].getText());
			key.set_type(field[1].getText());

			profile.set_key(key, index);
		}
	}

	/**
	 * Saves the shown entry before moving to the new Key, which is appended to the Vector and
	 * stored at the Profile's current length_key().
	 */
	public void addElement() {
		getForm();
		Key key = new Key();
		elementData.addElement(key);
		profile.set_key(key, profile.length_key());
		index = elementData.size() - 1;
		setForm();
	}

	public void deleteElement() {
		if(index >= 0) {
			elementData.removeElementAt(index);
			profile.set_key(null, index);
			// After removing the last entry, index steps back; removing the only one gives -1 and
			// the empty card.
			if(index == elementData.size()) index--;
			setForm();
		}
	}

	/**
	 * Needs a current entry, because it reads the element at index first.
	 */
	public void actionPerformed(ActionEvent event) {
		Key key = (Key) elementData.elementAt(index);

		if(event.getSource() == field[0])
			key.set_text(field[0].getText());
		else if(event.getSource() == field[1])
			key.set_type(field[1].getText());

		// Saves both fields whichever one fired.
		getForm();
	}
}
