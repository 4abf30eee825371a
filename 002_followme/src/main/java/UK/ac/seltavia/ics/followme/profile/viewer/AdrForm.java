/*
 * Edits a profile's list of addresses one at a time. The vector given to the constructor holds the
 * Adr objects, and index, kept by NavigatableForm, selects the one shown. Eight labelled text
 * fields and six radio buttons are built in a grid; setForm copies the selected Adr into them, and
 * getForm copies them back and stores the Adr in the profile at the same position. addElement and
 * deleteElement change the vector and the profile together, so position i in the vector must stay
 * the address at position i in the profile. A negative index means there is no address, and the
 * empty panel is shown.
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

class AdrForm extends NavigatableForm implements ActionListener, Navigatable {
    
    private Profile profile;

    /**
     * The order of these labels fixes what field[i] holds; setForm, getForm and actionPerformed
     * all index the fields in this order.
     */
    private String[]       fieldText = { "Street", "Locality", "Region",
					 "Code", "Country", "Timezone", "Geographic", "Label"};
    private JTextField[] field = new JTextField[fieldText.length];

    /**
     * The labels also serve as action commands, which actionPerformed matches to decide which flag
     * to set.
     */
    private String[]       buttonText = { "Domestic", "International", "Postal", "Parcel", "Home", "Work" };
    private JRadioButton[] button = new JRadioButton[buttonText.length];

    public AdrForm(Vector vector, Profile profile) {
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
	    gridBagConstraints.gridwidth = 8;
	    gridBagConstraints.gridheight = 1;
	    gridBagConstraints.weightx = 1.0;
	    gridBagConstraints.weighty = 1.0;
	    field[i] = new JTextField();
	    dataPanel.add(field[i], gridBagConstraints);
	    field[i].addActionListener(this); 
	}

	for (int i=0; i<buttonText.length; i++) {
	    // Add the radio buttons, three per row
	    gridBagConstraints.fill = GridBagConstraints.BOTH;
	    // Buttons take columns 1, 3 and 5 on rows 8 and 9, just below the eight fields; for
	    // example, Home (i=4) lands at gridx 3, gridy 9.
	    gridBagConstraints.gridx = (i%3)*2 + 1;
	    gridBagConstraints.gridy = fieldText.length+(i/3);
	    gridBagConstraints.gridwidth = 2;
	    gridBagConstraints.gridheight = 1;
	    gridBagConstraints.weightx = 0.0;
	    gridBagConstraints.weighty = 1.0;
	    // No ButtonGroup is made, so each button toggles on its own, matching six separate flags
	    // on Adr.
	    button[i] = new JRadioButton(buttonText[i]);
	    dataPanel.add(button[i], gridBagConstraints);
	    button[i].setActionCommand(buttonText[i]);
	    button[i].addActionListener(this); 
	}

	setForm();
    }

    protected void setForm() {
	// When index is negative, the text fields keep their old text and only the empty panel is
	// switched in.
	if (index >= 0) {
	    layoutManager.show(this, data);
	} else {
	    layoutManager.show(this, empty);
	    return;
	}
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

    protected void getForm() {
	if (index < 0) return;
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
	profile.set_adr(adr, index);	// "save" it to the profile
    }

    public void addElement() {
	// Saves the edits to the shown address before index moves to the new one.
	getForm();	// save current working

        Adr adr = new Adr();
        elementData.addElement(adr);
	// Appends at the profile's current count, which is the same position as in the vector as long
	// as the two were aligned.
	profile.set_adr(adr, profile.length_adr()); // Put in profile
	index=elementData.size()-1;
	setForm();
    }

    public void deleteElement() {
        if (index >= 0) {
	    elementData.removeElementAt(index);
	    profile.set_adr(null, index);	// Delete from profile
	    // Steps back only when the last entry was removed; deleting the only entry (index 0)
	    // leaves size 0, so index becomes -1 and the empty panel shows.
	    if (index == elementData.size()) 
		index--;
	    setForm();
	}
    }

    public void actionPerformed(ActionEvent e) {
	// Expects index to point at the address being shown.
	Adr adr = (Adr) elementData.elementAt(index);
	
	if (e.getSource() == field[0])
	    adr.set_street(field[0].getText());
	else if (e.getSource() == field[1])
	    adr.set_locality(field[1].getText());
	else if (e.getSource() == field[2])
	    adr.set_region(field[2].getText());
	else if (e.getSource() == field[3])
	    adr.set_postalCode(field[3].getText());
	else if (e.getSource() == field[4])
	    adr.set_countryName(field[4].getText());
	else if (e.getSource() == field[5])
	    adr.set_tz(field[5].getText());
	else if (e.getSource() == field[6])
	    adr.set_geo(field[6].getText());
	else if (e.getSource() == field[7])
	    adr.set_label(field[7].getText());
	
	String command = e.getActionCommand();
	if (command.equals(buttonText[0]))
	    adr.set_dom(button[0].isSelected());
	else if (command.equals(buttonText[1]))
	    adr.set_intl(button[1].isSelected());
	else if (command.equals(buttonText[2]))
	    adr.set_postal(button[2].isSelected());
	else if (command.equals(buttonText[3]))
	    adr.set_parcel(button[3].isSelected());
	else if (command.equals(buttonText[4]))
	    adr.set_home(button[4].isSelected());
	else if (command.equals(buttonText[5]))
	    adr.set_work(button[5].isSelected());

	// getForm then copies every field and button, so the Adr matches the whole form, not just the
	// control that fired.
	getForm();	// "save" it
    }
}
