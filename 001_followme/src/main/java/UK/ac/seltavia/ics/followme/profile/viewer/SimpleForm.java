package UK.ac.seltavia.ics.followme.profile.viewer;

import javax.swing.JPanel;

/**
 * Base for forms showing exactly one record. navigationEnabled returns false, so NavigationBar
 * disables every button and never reaches the throwing methods.
 */
abstract class SimpleForm extends JPanel implements Navigatable {

  // Constructor
  public SimpleForm() {}

  /**
   * Set form
   */
  protected abstract void setForm();

  /**
   * Get data from form
   */
  protected abstract void getForm();

  /**
   * Dispose of form
   */
  public void dispose() {
    // Disposing stores the current field contents into the model.
    getForm();
  }

  /**
   * Adding not supported
   */
  public void addElement() {
    throw new IllegalStateException("Element cannot be added.");
  }

  /**
   * Deleting not supported
   */
  public void deleteElement() {
    throw new IllegalStateException("Element cannot be deleted.");
  }

  /**
   * First element
   */
  public boolean isFirstElement() {
    return true;
  }

  /**
   * Last element
   */
  public boolean isLastElement() {
    return true;
  }

  /**
   * Next element
   */
  public void nextElement() {
    throw new IllegalStateException("Element is not navigatable.");
  }

  /**
   * Previous element
   */
  public void previousElement() {
    throw new IllegalStateException("Element is not navigatable.");
  }

  /**
   * Navigation possible?
   */
  public boolean navigationEnabled() {
    return false;
  }

  /**
   * Get number of elements
   */
  public int getNumberOfElements() {
    // A single element is reported, though NavigationBar ignores the count while navigation is
    // disabled.
    return 1;
  }
}
