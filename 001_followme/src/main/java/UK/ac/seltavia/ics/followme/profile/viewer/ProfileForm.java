/*
 * A single-record form for the profile's top-level properties: seven text fields and one
 * non-editable "Visibility" combo box. setForm fills the widgets from the profile when the form is
 * built. getForm copies every widget back, and actionPerformed does the same after each Enter key
 * or combo selection. Because it extends SimpleForm, it reports no navigation, so the navigation
 * bar disables every button for this tab, and dispose saves the widgets through getForm.
 */
package UK.ac.seltavia.ics.followme.profile.viewer;

import UK.ac.seltavia.ics.followme.profile.Profile;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfileForm extends SimpleForm implements ActionListener, Navigatable {

  // Fields
  private String fieldText[] = {"UID", "Language", "URL", "Category", "Revision", "Version", "Product ID"};
  /**
   * Matches fieldText by position; setForm, getForm and actionPerformed address these as field[0]
   * to field[6] in label order.
   */
  private JTextField field[] = new JTextField[fieldText.length];

  // Comboboxes
  private String comboText[] = {"Visibility"};
  /**
   * One row of choices for each entry in comboText; combo[i] is built from choiceText[i].
   */
  private String choiceText[][] = {{"PRIVATE", "PUBLIC"}};
  private JComboBox combo[] = new JComboBox[comboText.length];

  // Profile
  protected Profile profile;

  public ProfileForm(Profile profile) {
    this.profile = profile;

    int topInset = 2;
    int leftInset = 10;
    int rightInset = 10;
    int bottomInset = 2;

    // Set layout
    this.setLayout(new GridBagLayout());

    // Constraints
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(topInset, leftInset, bottomInset, rightInset);

    // Fill panel
    for (int i = 0; i < fieldText.length; i++) {
      // Text rows: a label in column 0 with no extra width, and a field spanning columns 1 to 4
      // that takes any spare width.
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridx = 0;
      gbc.gridy = i;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.weightx = 0.0;
      gbc.weighty = 1.0;
      this.add(new JLabel(fieldText[i]), gbc);
      gbc.gridx = 1;
      gbc.gridy = i;
      gbc.gridwidth = 4;
      gbc.gridheight = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      field[i] = new JTextField();
      this.add(field[i], gbc);
      field[i].addActionListener(this);
    }

    // Add comboboxes
    for (int i = 0; i < comboText.length; i++) {
      // Combo rows come after the text rows (row 7 for the first combo), with the label in column
      // 1 and the combo in columns 2 and 3.
      gbc.fill = GridBagConstraints.BOTH;
      gbc.gridx = 1;
      gbc.gridy = fieldText.length + i;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      this.add(new JLabel(comboText[i]), gbc);
      gbc.gridx = 2;
      gbc.gridy = fieldText.length + i;
      gbc.gridwidth = 2;
      gbc.gridheight = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      combo[i] = new JComboBox(choiceText[i]);
      combo[i].setEditable(false);
      // actionPerformed recognises combo events by this command, the label text "Visibility".
      combo[i].setActionCommand(comboText[i]);
      this.add(combo[i], gbc);
      combo[i].addActionListener(this);
    }

    // Set form
    setForm();
  }

  /**
   * Set visible form
   */
  protected void setForm() {

    // Set form fields
    field[0].setText(profile.get_uid());
    field[1].setText(profile.get_language());
    field[2].setText(profile.get_url());
    field[3].setText(profile.get_categories());
    field[4].setText(profile.get_revision());
    field[5].setText(profile.get_version());
    // The combo is set next. Because it is not editable, a class value that is not one of its
    // choices leaves the selection unchanged (at first PRIVATE), and that selection is what
    // getForm later writes back.
    field[6].setText(profile.get_prodID());

    // Set comboboxes
    combo[0].setSelectedItem(profile.get_class());
  }

  /**
   * Get data from form
   */
  protected void getForm() {

    // Copy fields to profile
    profile.set_uid(field[0].getText());
    profile.set_language(field[1].getText());
    profile.set_url(field[2].getText());
    profile.set_categories(field[3].getText());
    profile.set_revision(field[4].getText());
    profile.set_version(field[5].getText());
    // The combo is read after the text fields; its selected item is always one of choiceText[0].
    profile.set_prodID(field[6].getText());

    // Get comboboxes
    profile.set_class((String) combo[0].getSelectedItem());
  }

  /**
   * Event listener
   */
  public void actionPerformed(ActionEvent e) {

    // Update string
    if (e.getSource() == field[0]) {
      // The field that fired is written here, and then getForm copies every widget again, so all
      // pending edits are saved together.
      profile.set_uid(field[0].getText());
    } else if (e.getSource() == field[1]) {
      profile.set_language(field[1].getText());
    } else if (e.getSource() == field[2]) {
      profile.set_url(field[2].getText());
    } else if (e.getSource() == field[3]) {
      profile.set_categories(field[3].getText());
    } else if (e.getSource() == field[4]) {
      profile.set_revision(field[4].getText());
    } else if (e.getSource() == field[5]) {
      profile.set_version(field[5].getText());
    } else if (e.getSource() == field[6]) {
      profile.set_prodID(field[6].getText());
    }

    // Update comboboxes
    if (e.getActionCommand().equals(comboText[0])) {
      // Text fields have no action command set, so their events carry the field's text; this test
      // is meant for the combo's "Visibility" command.
      profile.set_class((String) combo[0].getSelectedItem());
    }

    // Get data
    getForm();
  }
}
