/*
 * Shows the HTML page held by a JEditorPane in a JFrame and turns user actions into HTMLEvents.
 * The constructor does all setup: it clears the frame, adds the editor, and walks every element of
 * the document to give form components their initial state and attach reset and submit handlers.
 * It then sizes and shows the frame. The inner handlers share the renderer's listener list: link
 * activations and form submissions go to submit, and closing the frame goes to windowClosing.
 * Listeners are added after construction, when the frame is already visible.
 */
package UK.ac.seltavia.ics.followme.scripting.io;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.JTextComponent;
import javax.swing.text.html.FormSubmitEvent;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.Option;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A dialog to render a XHTML page.
 *
 */

public class HTMLRenderer {
  /**
   * Maps a radio button's name attribute to one ButtonGroup shared by all radios with that name,
   * so only one of them can be selected at a time.
   */
  private Hashtable groups = new Hashtable();
  /**
   * Registered listeners. Each entry is cast to HTMLListener when an event is dispatched, so each
   * one must implement that interface.
   */
  private Vector listeners = new Vector();
  /**
   * Form components by their models, filled by collect.
   */
  private Hashtable components = new Hashtable();

  /**
   * display attributes associated with a given element.
   *
   * This method is used for debugging purposes only.
   *
   * @param attributes a set of attributes to display
   */

  private void displayAttributes(AttributeSet attributes, int level) {
    // Each attribute is indented two spaces per tree level and is traced only when debugging is
    // enabled.
    for (Enumeration names = attributes.getAttributeNames(); names.hasMoreElements(); ) {
      Object name = names.nextElement();
      StringBuffer buffer = new StringBuffer();

      // indent output for readability reasons
      for (int i = 0; i < level; i++)
        buffer.append("  ");

      buffer.append(name.toString() + " = ");
      buffer.append(attributes.getAttribute(name));

      if (Debug.enabled)
        Debug.trace(this, buffer.toString());
    }
  }

  /**
   * Element attributes are keyed by HTML.Attribute, so names are looked up through it.
   */
  private static Object attribute(AttributeSet attrs, String name) {
    Object value = attrs.getAttribute(HTML.getAttributeKey(name));
    return value == null ? null : value.toString();
  }

  /**
   * The form component shown for an element, or null. Swing keeps the component's model in the
   * element's attributes.
   */
  private Component component(AttributeSet attrs) {
    Object model = attrs.getAttribute(StyleConstants.ModelAttribute);
    return model == null ? null : (Component)components.get(model);
  }

  /**
   * Maps the model of each form component in the editor to that component. Swing wraps each
   * component in a container of its own.
   */
  private void collect(Container editor) {
    Component[] wrappers = editor.getComponents();
    for (int i = 0; i < wrappers.length; i++) {
      if (!(wrappers[i] instanceof Container) || ((Container)wrappers[i]).getComponentCount() == 0)
        continue;
      Component comp = ((Container)wrappers[i]).getComponent(0);
      Component inner = comp instanceof JScrollPane ? ((JScrollPane)comp).getViewport().getView() : comp;
      Object model = null;
      if (inner instanceof AbstractButton)
        model = ((AbstractButton)inner).getModel();
      else if (inner instanceof JTextComponent)
        model = ((JTextComponent)inner).getDocument();
      else if (inner instanceof JComboBox)
        model = ((JComboBox)inner).getModel();
      else if (inner instanceof JList)
        model = ((JList)inner).getModel();
      if (model != null)
        components.put(model, comp);
    }
  }

  /**
   * An HTML kit that loads pages before setPage returns and leaves form submission to the
   * renderer.
   */
  static class FormKit extends HTMLEditorKit {
    public FormKit() {
      setAutoFormSubmission(false);
    }

    public javax.swing.text.Document createDefaultDocument() {
      AbstractDocument doc = (AbstractDocument)super.createDefaultDocument();
      doc.setAsynchronousLoadPriority(-1);
      return doc;
    }
  }

  private void initCheckBox(JCheckBox checkBox, String checked) {
    // Any checked attribute, even an empty one, selects the box; only a missing attribute clears
    // it.
    checkBox.setSelected(checked != null);
  }

  private void initRadioButton(JRadioButton radioButton, String checked, String group) {
    // Radios without a name are left ungrouped and act on their own.
    if (group != null) {
      Object value = groups.get(group);
      if (value == null) {
        value = new ButtonGroup();
        groups.put(group, value);
      }

      if (value instanceof ButtonGroup)
        ((ButtonGroup)value).add(radioButton);
    }

    radioButton.setSelected(checked != null);
  }

  private void initComboBox(JComboBox comboBox, String size) {
    // A positive numeric size caps the number of visible rows. For size "5" the list shows at most
    // 5 rows, while "abc" or "0" leaves the default.
    if (size != null) {
      int value = 0;
      try {
        value = Integer.parseInt(size);
      }
      catch(NumberFormatException exc) {
        value = 0;
      }

      if (value > 0)
        comboBox.setMaximumRowCount(value);
    }

    // Always made editable, because ResetListener writes the restored selection into the editor.
    comboBox.setEditable(true);
  }

  private void initResetButton(JButton button, Element form) {
    button.addActionListener(new ResetListener(form));
  }

  private void initSubmitButton(JButton button, Element form, String name, String value) {
    button.addActionListener(new SubmitListener(form, name, value));
  }

  /**
   * Does some initialisation of specific elements.
   *
   * For instance some initial values can be applied to text fields and check boxes. Also
   * listeners can be defined for buttons.
   *
   * @param element the element in the XHTML tree to initialise
   * @param level the depth of this element in the tree
   */

  private void initialise(Element element, int level) {
    AttributeSet attrs = element.getAttributes();
    if (attrs.getAttributeCount() > 0) {
      if (Debug.enabled)
        displayAttributes(attrs, level);

      // Lower-casing the type lets "SUBMIT" or "Reset" match as well.
      String type = (String)attribute(attrs, "type");
      if (type != null)
        type = type.toLowerCase();

      // Component stored in the element's attributes. Elements without one match none of the
      // branches below.
      Component comp = component(attrs);
      String checked = (String)attribute(attrs, "checked");
      // The name attribute is used both as the radio group key and as the submit button's action
      // name.
      String group = (String)attribute(attrs, "name");
      String size = (String)attribute(attrs, "size");
      String value = (String)attribute(attrs, "value");

      if (comp instanceof JCheckBox)
        initCheckBox((JCheckBox)comp, checked);
      else if (comp instanceof JRadioButton)
        initRadioButton((JRadioButton)comp, checked, group);
      else if (comp instanceof JComboBox)
        initComboBox((JComboBox)comp, size);
      else if (comp instanceof JButton && type != null && type.equals("reset"))
        initResetButton((JButton)comp, element.getParentElement());
      else if (comp instanceof JButton && type != null && type.equals("submit"))
        initSubmitButton((JButton)comp, element.getParentElement(), group, value);
    }

    // Each step of recursion raises the level used to indent debug output.
    if (!element.isLeaf())
      for (int i = 0, n = element.getElementCount(); i < n; i++)
        initialise(element.getElement(i), level+1);
  }

  /**
   * Class constructor.
   *
   * @param editor the HTML document to render
   * @param window the window in which to render the document
   * @param size the size of the window, or null to keep the packed size
   * @param name the name of this window (or frame)
   */

  public HTMLRenderer(JEditorPane editor, JFrame window, Dimension size, String name) {
    // handlers
    window.addWindowListener(new WindowHandler(this, window));

    // Any earlier content is removed, so a frame that is used again shows only this page.
    Container c = window.getContentPane();
    c.removeAll();

    // we are interested in the URL's contained in this document
    editor.setEditable(false);
    // Swing's HTML support activates hyperlinks only when the pane is not editable.
    editor.addHyperlinkListener(new LinkListener(window));

    c.add(editor);

    // Swing makes the form components on the event thread; wait for them and map them to
    // their elements.
    try {
      if (!SwingUtilities.isEventDispatchThread())
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    }
    catch (Exception exc) {
    }
    collect(editor);

    // initialise the various elements that belong to this document
    Element[] rootElements = editor.getDocument().getRootElements();
    // Initial states and button handlers are set before the frame is shown.
    for (int i = 0; i < rootElements.length; i++)
      initialise(rootElements[i], 0);

    // update the frame name and size
    window.setTitle(name);
    // pack first sizes the frame to its content; a non-null size then overrides that size.
    window.pack();
    if (size != null)
      window.setSize(size);

    window.setVisible(true);
  }

  /**
   * add the indicated object to the list of HTML listeners.
   *
   * @param listener an object that reacts to HTML events received by the renderer
   */

  public void addHTMLListener(EventListener listener) {
    listeners.addElement(listener);
  }

  /**
   * remove the indicated object from the list of HTML listeners.
   *
   * @param listener an object that reacts to HTML events received by the renderer
   */

  public void removeHTMLListener(EventListener listener) {
    listeners.removeElement(listener);
  }


  /**
   * Declared static, so it reaches the listener list through the renderer passed in.
   */
  static class WindowHandler extends WindowAdapter {
    private final HTMLRenderer renderer;
    private JFrame frame;

    public WindowHandler(HTMLRenderer renderer, JFrame frame) {
      this.renderer = renderer;
      this.frame = frame;
    }

    public void windowClosing(WindowEvent event) {
      // The frame is hidden and disposed before any listener is told, and the frame is the event's
      // source.
      frame.setVisible(false);
      frame.dispose();

      for (Enumeration e = renderer.listeners.elements(); e.hasMoreElements(); ) {
        HTMLListener listener = (HTMLListener)e.nextElement();
        listener.windowClosing(new HTMLEvent(frame));
      }
    }
  }


  class LinkListener implements HyperlinkListener {

    private JFrame frame;

    public LinkListener(JFrame frame) {
      this.frame = frame;
    }

    public void hyperlinkUpdate(HyperlinkEvent evt) {
      // Only activation counts; entering or leaving a link is ignored.
      if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED && !(evt instanceof FormSubmitEvent)) {
        StringTokenizer st = new StringTokenizer(evt.getURL().toString(), "/");

        // the link name is the second "/"-separated part of the URL
        if (st.hasMoreElements())
          st.nextElement();
        // A URL made of a single token fires no event.
        if (st.hasMoreElements()) {
          String name = (String)st.nextElement();

          for (Enumeration e = listeners.elements(); e.hasMoreElements(); ) {
            HTMLListener listener = (HTMLListener)e.nextElement();
            // Every listener gets the name with the frame as source, and properties stays null.
            listener.submit(new HTMLEvent(frame, name));
          }
        }
      }
    }
  }


  /**
   * Restores the form's direct children to the values given by their attributes.
   */
  class ResetListener implements ActionListener {
    private Element form;


    public ResetListener(Element form) {
      this.form = form;
    }


    public void actionPerformed(ActionEvent event) {
      for (int i = 0, n = form.getElementCount(); i < n; i++) {
        AttributeSet attrs = form.getElement(i).getAttributes();
        Component comp = component(attrs);
        String value = (String)attribute(attrs, "value");
        String checked = (String)attribute(attrs, "checked");

        // Text fields are reset only when a value attribute exists; otherwise the typed text
        // stays.
        if (comp instanceof JTextField && value != null)
          ((JTextField)comp).setText(value);
        else if (comp instanceof JPasswordField && value != null)
          ((JPasswordField)comp).setText(value);
        else if (comp instanceof JCheckBox)
          ((JCheckBox)comp).setSelected(checked != null);
        else if (comp instanceof JRadioButton)
          ((JRadioButton)comp).setSelected(checked != null);
        else if (comp instanceof JComboBox) {
          JComboBox c = (JComboBox)comp;
          // The first item is selected and copied into the editable field of the combo box.
          c.setSelectedIndex(0);
          c.getEditor().setItem(c.getSelectedItem());
        }
        else if (comp instanceof JScrollPane) {
          // A text area sits inside the scroll pane's viewport and is cleared to empty text.
          Component[] components = ((JScrollPane)comp).getComponents();
          for (int j = 0; j < components.length; j++)
            if (components[j] instanceof JViewport) {
              Component[] component = ((JViewport)components[j]).getComponents();
              if (component.length > 0 && component[0] instanceof JTextArea)
                ((JTextArea)component[0]).setText("");
            }
        }
      }
    }
  }


  /**
   * Collects the values of the form's direct children into Properties keyed by their name
   * attribute and sends them to every listener.
   */
  class SubmitListener implements ActionListener {
    private Element form;
    private String actionName, actionValue;


    public SubmitListener(Element form, String actionName, String actionValue) {
      this.form = form;
      this.actionName = actionName;
      this.actionValue = actionValue;
    }


    public void actionPerformed(ActionEvent evt) {
      Properties p = new Properties();

      for (int i = 0, n = form.getElementCount(); i < n; i++) {
        AttributeSet attrs = form.getElement(i).getAttributes();
        Component comp = component(attrs);
        String name = (String)attribute(attrs, "name");
        String value = (String)attribute(attrs, "value");

        // Elements without a name attribute are left out of the submission.
        if (name != null) {
          if (comp instanceof JTextField)
            p.put(name, ((JTextField)comp).getText());
          else if (comp instanceof JPasswordField)
            p.put(name, ((JPasswordField)comp).getText());
          else if (comp instanceof JCheckBox) {
            // Checked boxes that share a name are joined with commas, and an unchecked box adds an
            // empty entry only if the name is absent. With "a" and "b" both checked the result is
            // "a,b". With "a" unchecked and "b" checked, "a" leaves "" and "b" gives "b", since no
            // comma follows an empty buffer.
            if (((JCheckBox)comp).isSelected() && value != null) {
              // values from a group of check boxes are concatenated
              if (p.containsKey(name)) {
                String buffer = p.getProperty(name);
                if (!buffer.equals(""))
                  buffer += ",";
                buffer += value;

                p.remove(name);
                p.put(name, buffer);
              }
              else
                p.put(name, value);
            }
            else if (!p.containsKey(name))
              p.put(name, "");
          }
          else if (comp instanceof JRadioButton) {
            // The selected radio's value replaces any entry its name already has, so an earlier ""
            // from an unselected sibling is dropped.
            if (((JRadioButton)comp).isSelected() && value != null) {
              if (p.containsKey(name))
                p.remove(name);
              p.put(name, value);
            }
            else if (!p.containsKey(name))
              p.put(name, "");
          }
          else if (comp instanceof JComboBox) {
            // A chosen option sends its value; text typed into the box is sent as it is.
            Object item = ((JComboBox)comp).getSelectedItem();
            p.put(name, String.valueOf(item instanceof Option ? ((Option)item).getValue() : item));
          }
          else if (comp instanceof JScrollPane) {
            Component[] components = ((JScrollPane)comp).getComponents();
            for (int j = 0; j < components.length; j++)
              if (components[j] instanceof JViewport) {
                Component[] component = ((JViewport)components[j]).getComponents();
                if (component.length > 0 && component[0] instanceof JTextArea)
                  p.put(name, ((JTextArea)component[0]).getText());
              }
          }
          else if (comp instanceof JButton) {
            // Only the pressed button's name carries its value; other buttons submit an empty
            // string.
            if (name.equals(actionName) && actionValue != null)
              p.put(name, actionValue);
            else
              p.put(name, "");
          }
        }
      }

      for (Enumeration e = listeners.elements(); e.hasMoreElements(); ) {
        HTMLListener listener = (HTMLListener)e.nextElement();
        // The form element is the event's source.
        listener.submit(new HTMLEvent(form, p));
      }
    }
  }


  /**
   * Test method.
   *
   */

  public static void main(String[] argv) {
    try {
      // Loads the page at the URL given as the first argument and prints each submission. Closing
      // the window exits the program through PropertyPrinter.
      JEditorPane editor = new JEditorPane();
      editor.setEditorKit(new FormKit());
      editor.setPage(new URL(argv[0]));
      HTMLRenderer htmlRenderer = new HTMLRenderer(editor, new JFrame(), null, "FollowMe");
      htmlRenderer.addHTMLListener(new PropertyPrinter());
    }
    catch(MalformedURLException exc) {
      System.err.println(exc);
    }
    catch(IOException exc) {
      System.err.println(exc);
    }
  }
}
