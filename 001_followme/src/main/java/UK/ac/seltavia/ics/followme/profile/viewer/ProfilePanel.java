/*
 * Builds the whole profile editor: a tab for each section of a Profile, with one NavigationBar
 * along the bottom. List sections get a Vector filled by reading the profile's entries from index
 * 0 up to its length. A change of tab rebinds the bar to the selected form, so the buttons follow
 * that form's element count. dispose passes closing on to every form.
 */
package UK.ac.seltavia.ics.followme.profile.viewer;

import UK.ac.seltavia.ics.followme.profile.Profile;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.BorderLayout;
import java.util.Vector;

public class ProfilePanel extends JPanel implements ChangeListener {

  protected Profile profile;
  protected JTabbedPane tabPane;
  protected NavigationBar navBar;
  protected ProfileForm profileForm;
  protected IDForm idForm;
  protected TelForm telForm;
  protected EmailForm emailForm;
  protected AdrForm adrForm;
  protected KeyForm keyForm;
  protected OrgForm orgForm;

  /**
   * Create panel given profile
   */
  public ProfilePanel(Profile profile) {
    // Reused for each list section, but a new Vector is created each time, so no two forms share
    // one list.
    Vector data;

    // Store profile
    this.profile = profile;

    // Create profile
    profileForm = new ProfileForm(profile);

    // Create ID
    idForm = new IDForm(this.profile.get_id(), this.profile);

    // Create address information
    data = new Vector();
    // Copies the entries in profile order, so vector index i matches profile index i; OrgForm, for
    // example, writes back to the profile by that index.
    for (int i = 0; i < this.profile.length_adr(); i++) {
      data.addElement(this.profile.get_adr(i));
    }
    adrForm = new AdrForm(data, this.profile);

    // Create telephone information
    data = new Vector();
    for (int i = 0; i < this.profile.length_tel(); i++) {
      data.addElement(this.profile.get_tel(i));
    }
    telForm = new TelForm(data, this.profile);

    // Create email information
    data = new Vector();
    for (int i = 0; i < this.profile.length_email(); i++) {
      data.addElement(this.profile.get_email(i));
    }
    emailForm = new EmailForm(data, this.profile);

    // Create orgs
    data = new Vector();
    for (int i = 0; i < this.profile.length_org(); i++) {
      data.addElement(this.profile.get_org(i));
    }
    orgForm = new OrgForm(data, this.profile);

    // Create public keys
    data = new Vector();
    for (int i = 0; i < this.profile.length_key(); i++) {
      data.addElement(this.profile.get_key(i));
    }
    keyForm = new KeyForm(data, this.profile);

    // Create tabbed pane
    tabPane = new JTabbedPane();
    tabPane.addTab("Profile", profileForm);
    tabPane.addTab("ID", idForm);
    tabPane.addTab("Address", adrForm);
    tabPane.addTab("Tel", telForm);
    tabPane.addTab("Email", emailForm);
    tabPane.addTab("Org", orgForm);
    tabPane.addTab("Key", keyForm);
    // The first tab is selected before the change listener is added, so no change event fires
    // while navBar is still null.
    tabPane.setSelectedIndex(0);
    tabPane.addChangeListener(this);

    // Create navigation bar
    this.setLayout(new BorderLayout());
    // The strings "Center" and "South" are the values of BorderLayout.CENTER and
    // BorderLayout.SOUTH.
    this.add(tabPane, "Center");
    // The cast assumes that every tab component implements Navigatable; the bar starts out bound
    // to the Profile form.
    navBar = new NavigationBar((Navigatable) tabPane.getSelectedComponent());
    this.add(navBar, "South");
  }

  /**
   * Close panel
   */
  public void dispose() {

    // Close forms
    profileForm.dispose();
    // For SimpleForm subclasses such as profileForm, dispose calls getForm, which copies the
    // on-screen values into the profile.
    idForm.dispose();
    adrForm.dispose();
    telForm.dispose();
    emailForm.dispose();
    orgForm.dispose();
    keyForm.dispose();
  }

  /**
   * Called when pane changes
   */
  public void stateChanged(ChangeEvent e) {

    // Set buttons
    navBar.setComponent((Navigatable) tabPane.getSelectedComponent());
  }
}
