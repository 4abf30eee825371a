/*
 * Shows one telephone entry of a profile at a time and keeps two lists in step: the inherited
 * elementData vector and the profile's tel list, both addressed by the inherited index. setForm
 * copies the entry at index into two text fields and eight radio buttons. getForm copies them back
 * into the same Tel and passes it to profile.set_tel at that index. Every Enter in a field and
 * every button click runs getForm, so edits reach the profile at once. addElement and
 * deleteElement change both lists and then call setForm to redraw.
 */
package UK.ac.seltavia.ics.followme.profile.viewer;

import UK.ac.seltavia.ics.followme.profile.Profile;
import UK.ac.seltavia.ics.followme.profile.Tel;

import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Edits a list of Tel entries one at a time, like AdrForm: number and gateway as text, the
 * eight flags as radio buttons.
 */
class TelForm extends NavigatableForm
	implements ActionListener, Navigatable {

	private Profile profile;

	/**
	 * setForm and getForm address field[0..1] and button[0..7] by position, so reordering either
	 * text array changes which Tel property each widget edits.
	 */
	private String[] fieldText = {"Number", "Gateway"};
	private JTextField[] field = new JTextField[fieldText.length];

	private String[] buttonText = {"Preferred", "Work", "Home", "Voice", "Fax", "Message", "Cell", "Pager"};
	private JRadioButton[] button = new JRadioButton[buttonText.length];

	public TelForm(Vector elementData, Profile profile) {
		super(elementData);
		this.profile = profile;

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(2, 10, 2, 10);
		constraints.weighty = 1.0;
		for(int i = 0; i < fieldText.length; i++) {
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.gridx = 0;
			constraints.gridy = i;
			constraints.gridwidth = 1;
			constraints.weightx = 0.0;
			dataPanel.add(new JLabel(fieldText[i]), constraints);
			constraints.gridx = 1;
			constraints.gridwidth = 8;
			constraints.weightx = 1.0;
			field[i] = new JTextField();
			dataPanel.add(field[i], constraints);
			field[i].addActionListener(this);
		}
		// Buttons sit in two rows of four below the fields, each two columns wide starting at
		// column 1; for example i = 5 ("Message") lands at gridx 3, gridy 3. No ButtonGroup is
		// made, so each button toggles its own flag independently.
		for(int i = 0; i < buttonText.length; i++) {
			constraints.fill = GridBagConstraints.BOTH;
			constraints.gridx = ((i % 4) * 2) + 1;
			constraints.gridy = fieldText.length + (i / 4);
			constraints.gridwidth = 2;
			constraints.weightx = 0.0;
			button[i] = new JRadioButton(buttonText[i]);
			dataPanel.add(button[i], constraints);
			button[i].addActionListener(this);
		}

		setForm();
	}

	protected void setForm() {
		if(index >= 0) {
			layoutManager.show(this, data);
			Tel tel = (Tel) elementData.elementAt(index);

			field[0].setText(tel.get_text());
			field[1].setText(tel.get_gateway());
			button[0].setSelected(tel.get_pref());
			button[1].setSelected(tel.get_work());
			button[2].setSelected(tel.get_home());
			button[3].setSelected(tel.get_voice());
			button[4].setSelected(tel.get_fax());
			button[5].setSelected(tel.get_msg());
			button[6].setSelected(tel.get_cell());
			button[7].setSelected(tel.get_pager());
		}
		else layoutManager.show(this, empty);
	}

	protected void getForm() {
		if(index >= 0) {
			Tel tel = (Tel) elementData.elementAt(index);

			tel.set_text(field[0].getText());
			tel.set_gateway(field[1].getText());
			tel.set_pref(button[0].isSelected());
			tel.set_work(button[1].isSelected());
			tel.set_home(button[2].isSelected());
			tel.set_voice(button[3].isSelected());
			tel.set_fax(button[4].isSelected());
			tel.set_msg(button[5].isSelected());
			tel.set_cell(button[6].isSelected());
			tel.set_pager(button[7].isSelected());

			profile.set_tel(tel, index);
		}
	}

	public void addElement() {
		// Saves edits to the entry on screen before index moves to the new, empty Tel at the end
		// of both lists.
		getForm();
		Tel tel = new Tel();
		elementData.addElement(tel);
		profile.set_tel(tel, profile.length_tel());
		index = elementData.size() - 1;
		setForm();
	}

	public void deleteElement() {
		if(index >= 0) {
			elementData.removeElementAt(index);
			profile.set_tel(null, index);
			// Removing the last entry would leave index one past the end, so it steps back;
			// removing the only entry leaves index at -1, and setForm then shows the empty view.
			if(index == elementData.size()) index--;
			setForm();
		}
	}

	public void actionPerformed(ActionEvent event) {
		// getForm copies every field and button into the shown entry.
		getForm();
	}
}
