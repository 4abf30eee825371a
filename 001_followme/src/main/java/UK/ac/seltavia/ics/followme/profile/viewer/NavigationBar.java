/*
 * Shows a row of four icon buttons (previous, next, add, delete) that drive whichever Navigatable
 * component is attached. The constructor loads a normal and a pressed GIF for each button from an
 * images directory, and stops the program if any of them fails to load. setComponent attaches a
 * component and works out which buttons it allows. Each click is passed on to the component, and
 * then the enabled state of every button is worked out again.
 */
package UK.ac.seltavia.ics.followme.profile.viewer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NavigationBar extends JPanel implements ActionListener {

  // Elements
  protected static final int numButtons = 4;
  /**
   * Indexed by the LEFT, RIGHT, ADD and DELETE constants; cmdText, toolTipText and both icon name
   * arrays are read with the same index, so all of them must keep this order and have numButtons
   * entries.
   */
  protected JButton navButton[] = new JButton[numButtons];

  // Commands
  protected static final int LEFT = 0;
  protected static final int RIGHT = 1;
  protected static final int ADD = 2;
  protected static final int DELETE = 3;
  /**
   * actionPerformed recognises a button only by matching its action command against these strings.
   */
  protected String cmdText[] = {"Left", "Right", "Add", "Delete"};
  private String toolTipText[] = {
    "Previous entry",
    "Next entry",
    "Create new entry",
    "Remove entry",
  };
  /**
   * Base names only; ".gif" is added in the constructor, and the "s" names are the icons shown
   * while a button is pressed.
   */
  private String normalIconFilename[] = {"left", "right", "plus", "minus"};
  private String selectedIconFilename[] = {"sleft", "sright", "splus", "sminus"};

  // Component
  protected Navigatable slaveComponent;
  protected boolean componentIsNavigatable;

  /**
   * Create navigation bar
   */
  public NavigationBar(Navigatable component) {

    // Detect code base
    String codeBase = System.getProperty("codebase", System.getProperty("user.dir"));
    String fsep = System.getProperty("file.separator");
    // For example, a codebase of /opt/app on a Unix system gives /opt/app/images/, so the first
    // icon is read from /opt/app/images/left.gif.
    String imgDir = codeBase + fsep + "images" + fsep;

    // Load images
    boolean ok = true;
    ImageIcon normalIcon[] = new ImageIcon[numButtons];
    ImageIcon selectedIcon[] = new ImageIcon[numButtons];
    for (int i = 0; i < numButtons; i++) {
      normalIcon[i] = new ImageIcon(imgDir + normalIconFilename[i] + ".gif");
      // ImageIcon waits for the load to finish, so any status other than COMPLETE (for example
      // ERRORED for a missing file) marks the set as incomplete.
      if (normalIcon[i].getImageLoadStatus() != MediaTracker.COMPLETE) {
        ok = false;
      }
      selectedIcon[i] = new ImageIcon(imgDir + selectedIconFilename[i] + ".gif");
      if (selectedIcon[i].getImageLoadStatus() != MediaTracker.COMPLETE) {
        ok = false;
      }
    }
    // All eight images are checked before exiting, so the message is printed only once.
    if (!ok) {
      System.out.println("Unable to load images from " + imgDir);
      System.exit(-1);
    }

    // Create buttons
    this.setLayout(new FlowLayout());
    // Zero margins keep each button about the size of its icon.
    Insets butInsets = new Insets(0, 0, 0, 0);
    for (int i = 0; i < numButtons; i++) {
      navButton[i] = new JButton(normalIcon[i]);
      navButton[i].setMargin(butInsets);
      navButton[i].addActionListener(this);
      navButton[i].setActionCommand(cmdText[i]);
      navButton[i].setPressedIcon(selectedIcon[i]);
      navButton[i].setToolTipText(toolTipText[i]);
      this.add(navButton[i]);
    }

    // Set component
    setComponent(component);
  }

  /**
   * Set component to navigate through
   */
  public void setComponent(Navigatable component) {

    // Set component
    slaveComponent = component;
    // Navigability is read once per setComponent; setButtonStatus uses this cached flag instead of
    // asking the component again.
    componentIsNavigatable = slaveComponent.navigationEnabled();

    // Set button status
    setButtonStatus();
  }

  /**
   * Set status of buttons
   */
  private void setButtonStatus() {
    // A component that is not navigable, such as a SimpleForm subclass, gets all four buttons
    // disabled, even though it reports one element.
    if (!componentIsNavigatable) {
      navButton[LEFT].setEnabled(false);
      navButton[RIGHT].setEnabled(false);
      navButton[ADD].setEnabled(false);
      navButton[DELETE].setEnabled(false);
    } else {
      // With three elements and the first one current, LEFT is disabled and RIGHT enabled; at the
      // middle one, both are enabled.
      switch (slaveComponent.getNumberOfElements()) {
        case 0:
          navButton[LEFT].setEnabled(false);
          navButton[RIGHT].setEnabled(false);
          navButton[ADD].setEnabled(true);
          navButton[DELETE].setEnabled(false);
          break;
        // With a single element there is nowhere to move, but it can still be deleted.
        case 1:
          navButton[LEFT].setEnabled(false);
          navButton[RIGHT].setEnabled(false);
          navButton[ADD].setEnabled(true);
          navButton[DELETE].setEnabled(true);
          break;
        default:
          navButton[LEFT].setEnabled(!slaveComponent.isFirstElement());
          navButton[RIGHT].setEnabled(!slaveComponent.isLastElement());
          navButton[ADD].setEnabled(true);
          navButton[DELETE].setEnabled(true);
          break;
      }
    }
  }

  /**
   * Event listener
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();

    // Button was clicked
    if (cmd.equals(cmdText[DELETE])) {
      // Delete current entry
      slaveComponent.deleteElement();
      // The element count and position change after a delete or an add, so the button states are
      // worked out again.
      setButtonStatus();
    } else if (cmd.equals(cmdText[ADD])) {
      // Add new entry
      slaveComponent.addElement();
      setButtonStatus();
    } else if (cmd.equals(cmdText[RIGHT])) {
      // Next entry
      if (!slaveComponent.isLastElement()) {
        slaveComponent.nextElement();
        setButtonStatus();
      }
    } else if (cmd.equals(cmdText[LEFT])) {
      // Previous entry
      if (!slaveComponent.isFirstElement()) {
        slaveComponent.previousElement();
        setButtonStatus();
      }
    }
  }
}
