/*
 * A command-line tool that reads one profile XML file, parses it into a ProfileImpl and shows it
 * in a fixed-size editor window. When the window closes, the panel first copies the form edits
 * into the profile. The user is then asked whether to write profile.toString() back over the same
 * file, and the program exits either way.
 */
package UK.ac.seltavia.ics.followme.profile.viewer;

import UK.ac.seltavia.ics.followme.profile.Profile;
import UK.ac.seltavia.ics.followme.profile.ProfileImpl;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;
import UK.ac.seltavia.ics.followme.util.file.FileUtil;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ProfileViewer extends JFrame {

  /**
   * Always refers to this frame itself.
   */
  private JFrame frame;
  /**
   * Set by the file-name constructor after the window has been built and shown; quit uses it as
   * the target when saving.
   */
  private String fileName;
  private String xmlText;
  protected Profile profile;
  private ProfilePanel profilePanel;

  /**
   * Window adapter for closing window
   */
  static class PVWindowAdapter extends WindowAdapter {
    private ProfileViewer viewer;

    PVWindowAdapter(ProfileViewer viewer) {
      super();
      this.viewer = viewer;
    }

    /**
     * The panel is disposed before quit so that form edits reach the profile before it is
     * serialised.
     */
    public void windowClosing(WindowEvent e) {

      // Close profile panel
      viewer.profilePanel.dispose();

      // Quit
      viewer.quit();
    }
  }

  /**
   * View and save a Profile XML file
   */
  public static void main(String[] args) {

    // Check for filename
    if (args.length != 1) {
      // Exits with status 0 even for wrong usage.
      System.out.println("Usage: java ProfileViewer filename - to view Profile XML file");
      System.exit(0);
    }

    // Create Profile viewer
    new ProfileViewer(args[0]);
  }

  /**
   * Constructor
   */
  private ProfileViewer(String filename) {
    // load must be static because its result is the argument to this(...), and no instance exists
    // until that call returns.
    this(load(filename));
    fileName = filename;
  }

  private static Profile load(String fileName) {
    Profile profile = null;
    String xmlText = FileUtil.loadFile(fileName);

    // Parse XML data
    try {
      // Only a ParseException is caught; the message gives its text and its lineNumber field.
      profile = new ProfileImpl(xmlText);
    } catch (ParseException e) {
      System.out.println("Parse exception on instantiating Profile.");
      System.out.println(e.getMessage() + " at line " + e.lineNumber);
      // The program exits on a parse error, so load returns only a parsed profile.
      System.exit(0);
    }
    return profile;
  }

  protected ProfileViewer(Profile profile) {
    super("Profile Viewer");
    this.profile = profile;

    // Create frame
    frame = this;

    // Create profile panel
    profilePanel = new ProfilePanel(profile);

    // Allow a listener to respond to events
    frame.addWindowListener(new PVWindowAdapter(this));

    // Layout window
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add(profilePanel, "Center");

    // Show window
    frame.setSize(500, 350);
    // The window has a fixed size of 500 by 350 pixels.
    frame.setResizable(false);
    // show() is the older equivalent of setVisible(true).
    frame.show();
  }

  /**
   * Quit program
   */
  protected void quit() {

    // Save changes
    int answer = JOptionPane.showConfirmDialog(frame, "Save changes", "Save", JOptionPane.YES_NO_OPTION);

    // Save
    switch (answer) {
      // YES overwrites the file that was loaded.
      case JOptionPane.YES_OPTION:
        System.out.println("XML saved as " + fileName);
        FileUtil.saveFile(fileName, profile.toString());
        break;
      case JOptionPane.NO_OPTION:
        break;
      // Any other answer, such as the value returned when the dialog is closed, is logged, and
      // nothing is saved.
      default:
        System.out.println("Untrapped Save Yes/No JOptionPane option value=" + answer);
        break;
    }

    // Close frame
    frame.dispose();
    // The program exits whatever the answer was.
    System.exit(0);
  }
}
