/*
 * Edits a list of organisation entries, showing one at a time, for the NavigationBar to step
 * through. The inherited elementData vector, the index and the card layout come from
 * NavigatableForm. setForm copies the current Org into the four text fields, or shows the empty
 * card when index is negative. getForm copies the fields back into that Org and stores it in the
 * profile at the same index. addElement and deleteElement change the vector and the profile at
 * matching positions.
 */
package UK.ac.seltavia.ics.followme.profile.viewer;

import UK.ac.seltavia.ics.followme.profile.Org;
import UK.ac.seltavia.ics.followme.profile.Profile;

import javax.swing.JLabel;
import javax.swing.JTextField;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class OrgForm extends NavigatableForm implements ActionListener, Navigatable {

  // Profile
  private Profile profile;

  // Fields
  private String fieldText[] = {"Organisation", "Title", "Role", "Logo"};
  /**
   * Matches fieldText by position; setForm and getForm use the fixed indices 0 to 3 for
   * organisation, title, role and logo.
   */
  private JTextField field[] = new JTextField[fieldText.length];

  /**
   * Create form for entering Org
   */
  public OrgForm(Vector data, Profile profile) {
    super(data);
    this.profile = profile;

    int topInset = 2;
    int leftInset = 10;
    int rightInset = 10;
    int bottomInset = 2;

    // Constraints
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(topInset, leftInset, bottomInset, rightInset);

    // Fill panel
    for (int i = 0; i < fieldText.length; i++) {
      // Each row puts a label in column 0 with no extra width, and a text field spanning columns 1
      // to 3 with weightx 1, so the field takes up any spare width.
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridx = 0;
      gbc.gridy = i;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.weightx = 0.0;
      gbc.weighty = 1.0;
      dataPanel.add(new JLabel(fieldText[i]), gbc);
      gbc.gridx = 1;
      gbc.gridy = i;
      gbc.gridwidth = 3;
      gbc.gridheight = 1;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      field[i] = new JTextField();
      dataPanel.add(field[i], gbc);
      // Pressing Enter in a field fires actionPerformed, which stores the edit right away.
      field[i].addActionListener(this);
    }

    // Set form
    setForm();
  }

  /**
   * Set visible form
   */
  protected void setForm() {

    // Set form fields
    if (index >= 0) {
      // A non-negative index means there is a current element; -1 means the list is empty.
      layoutManager.show(this, data);
      Org org = (Org) elementData.elementAt(index);
      field[0].setText(org.get_orgname());
      field[1].setText(org.get_title());
      field[2].setText(org.get_role());
      field[3].setText(org.get_logo());
    } else {
      layoutManager.show(this, empty);
    }
  }

  /**
   * Get data from form
   */
  protected void getForm() {

    // Store fields to Org element
    if (index >= 0) {
      Org org = (Org) elementData.elementAt(index);
      org.set_orgname(field[0].getText());
      org.set_title(field[1].getText());
      org.set_role(field[2].getText());
      org.set_logo(field[3].getText());

      // Store to profile
      profile.set_org(org, index);
    }
  }

  /**
   * Add element
   */
  public void addElement() {

    // Store current element
    getForm();

    // Create new element
    Org org = new Org();
    // getForm has already saved the edits to the old entry before the index moves. The new Org
    // goes in at the end of both lists: with n entries, length_org() gives n, so it lands at index
    // n in the vector and in the profile.
    elementData.addElement(org);
    profile.set_org(org, profile.length_org());
    // The new element becomes the current one.
    index = elementData.size() - 1;

    // Set form
    setForm();
  }

  /**
   * Delete element
   */
  public void deleteElement() {

    // Delete element
    if (index >= 0) {
      elementData.removeElementAt(index);
      profile.set_org(null, index);
      // Steps back only when the last entry was removed. For example, deleting index 2 of 3 leaves
      // size 2 and index 1. Deleting the only entry leaves index -1, so setForm shows the empty
      // card.
      if (index == elementData.size()) --index;

      // Set form
      setForm();
    }
  }

  /**
   * Event listener
   */
  public void actionPerformed(ActionEvent e) {
    // Only the field that fired is written here; getForm then copies all four fields again and
    // stores the Org to the profile.
    Org org = (Org) elementData.elementAt(index);

    // Update string
    if (e.getSource() == field[0]) {
      org.set_orgname(field[0].getText());
    } else if (e.getSource() == field[1]) {
      org.set_title(field[1].getText());
    } else if (e.getSource() == field[2]) {
      org.set_role(field[2].getText());
    } else if (e.getSource() == field[3]) {
      org.set_logo(field[3].getText());
    }

    // Copy data to data store
    getForm();
  }
}
