/*
 * A test window that shows one ISpace Directory of a store as three lists: its copies, its
 * storables and its sub directories, with Open, Refresh, Parent and Close buttons. The current
 * Directory and its display name are held in d and dName. open and parent both move the browser by
 * replacing those two fields and then calling refresh, which rebuilds the title, the labels and
 * all three lists. Each button and list handler calls one of these methods and prints any
 * ISException to standard output. Closing the window, or pressing Close, disposes the frame.
 */
package UK.ac.seltavia.ics.followme.mission.test;

import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.ispace.ISException;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A TestHarness frame that allows the user to navigate through a simple 
 * ISpace Directory 
 */

class DirectoryBrowser extends Frame
{
  /**
   * Store name, used only as the prefix of the window title.
   */
  private String           sName           = null;
  /**
   * Directory currently shown; open and parent replace it, and refresh always reads from it.
   */
  private Directory        d               = null;
  /**
   * Display name for d, used in the labels; parent treats the exact value "root" as the top and
   * will not go above it.
   */
  private String           dName           = null;
  private String           smanName        = null;
  private Label            copyLabel       = new Label();
  private List             copyList        = new List (4, false);
  private Label            storableLabel   = new Label();
  private List             storableList    = new List (4, false);
  private Label            directoryLabel  = new Label();
  private List             directoryList   = new List (4, false);
  private final String     OpenButtonText    = "Open";
  private Button           openButton        = new Button (OpenButtonText);
  private final String     RefreshButtonText = "Refresh";
  private Button           refreshButton     = new Button (RefreshButtonText);
  private final String     ParentButtonText  = "Parent";
  private Button           parentButton      = new Button (ParentButtonText);
  private final String     CloseButtonText   = "Close";
  private Button           closeButton       = new Button (CloseButtonText);
  private Panel listsPanel = new Panel();   
  private Panel copyListPanel = new Panel();
  private Panel storableListPanel = new Panel();
  private Panel directoryListPanel = new Panel();
  private Panel buttonPanel = new Panel();

  /**
   * Generate a DirectoryBrowser instance.
   * 
   * @param sName - the name of the Store displayed;
   * @param dName - the name of the Directory.
   * @param d - the Directory represented by this directorybrowser.
   * @param smanName - stored by the browser but not otherwise used.
   */
  public DirectoryBrowser ( String sName,String dName, Directory d, String smanName )
      throws ISException
  { 
    this.sName = sName;
    this.d = d;
    this.dName = dName;
    this.smanName = smanName;
    // Runs before the components are laid out, so the lists are already filled when pack sizes the
    // frame; an ISException here leaves the constructor.
    this.refresh();
    add (listsPanel, BorderLayout.NORTH);
    // One grid row for each list panel, each panel holding a label above its list.
    listsPanel.setLayout (new GridLayout (3,1));
    listsPanel.add (copyListPanel);
    copyListPanel.setLayout (new BorderLayout());
    copyListPanel.add (copyLabel, BorderLayout.NORTH);
    copyListPanel.add (copyList, BorderLayout.CENTER);
    listsPanel.add (storableListPanel);
    storableListPanel.setLayout (new BorderLayout());
    storableListPanel.add (storableLabel, BorderLayout.NORTH);
    storableListPanel.add (storableList, BorderLayout.CENTER);
    listsPanel.add (directoryListPanel);
    directoryListPanel.setLayout (new BorderLayout());
    directoryListPanel.add (directoryLabel, BorderLayout.NORTH);
    directoryListPanel.add (directoryList, BorderLayout.CENTER);
    add (buttonPanel, BorderLayout.CENTER);
    buttonPanel.add (openButton);
    buttonPanel.add (refreshButton);
    buttonPanel.add (parentButton);
    buttonPanel.add (closeButton);    
    pack();
    // pack already sizes the frame; setting the preferred size fixes that size as the current one.
    setSize (getPreferredSize());
    copyList.addItemListener (new ItemListener() {
      public void itemStateChanged (ItemEvent e) {
        // When the user selects an item in one list, the selection in the other two is cleared, so
        // open normally acts on a single entry. refresh selects first items directly and can leave
        // several lists selected at once.
        if (e.getStateChange() == ItemEvent.SELECTED) {
          storableList.deselect (storableList.getSelectedIndex());
          directoryList.deselect (directoryList.getSelectedIndex());
        }
      }
    });
    storableList.addItemListener (new ItemListener() {
      public void itemStateChanged (ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          copyList.deselect (copyList.getSelectedIndex());
          directoryList.deselect (directoryList.getSelectedIndex());
        }
      }
    });
    directoryList.addItemListener (new ItemListener() {
      public void itemStateChanged (ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          copyList.deselect (copyList.getSelectedIndex());
          storableList.deselect (storableList.getSelectedIndex());
        }
      }
    });
    // Double-clicking an entry in any of the three lists runs the same open as the Open button;
    // listeners cannot throw checked exceptions, so failures are only printed.
    copyList.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent ev) {
        try {
          open();
        } catch (ISException e) {
          System.out.println (e);
        }
      }
    });
    storableList.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        try {
          open();
        } catch (ISException ex) {
          System.out.println (ex);
        }
      }
    });
    directoryList.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        try {
          open ();
        } catch (ISException ex) {
          System.out.println (ex);
        }
      }
    });
    openButton.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent e) {     
        try {
          open();
        } catch (ISException ex) {
          System.out.println (ex);
        }
      }      
    });
    refreshButton.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        try {
          refresh();
        } catch (ISException ex) {
          System.out.println (ex);
        }
      }
    });
    parentButton.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        try {
          parent();
        } catch (ISException ex) {
          System.out.println (ex);
        }
      }
    });
    // Close and the window's close box both end in close, which disposes this frame only.
    closeButton.addActionListener (new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        close();
      }
    });    
    this.addWindowListener (new WindowAdapter() {
      public void windowClosing (WindowEvent e) {
        close();
      }
    });
  }

  /**
   * Implement the open method.
   * For a selected Copy or Storable, its class is printed.
   * A selected Directory is opened and its contents are displayed.
   */
  final void open() throws ISException 
  {
    int copi = copyList.getSelectedIndex();
    int stori = storableList.getSelectedIndex();
    int entri = directoryList.getSelectedIndex();    
    // With nothing selected in any list there is nothing to open; the call only prints a message.
    if (copi == -1 && stori == -1 && entri == -1) { 
      System.out.println ("No list items selected.");
      return;
    }
    /*
     * Handle each list that has a selected item.
     */
    if (copi != -1) {
      // Copies are not navigated into; only the runtime class of the looked-up object is reported.
      Object profile = d.lookupCopy (copyList.getSelectedItem());
      Class profileClass = profile.getClass();      
      System.out.println (copyList.getSelectedItem() + " is of class: " + profileClass.getName());
    }
    if (stori != -1) {
      Iface lookuped = d.lookupStorable (storableList.getSelectedItem());
      // A null storable is reported by name instead of reading its interface class.
      if (lookuped == null) {
        System.out.println (storableList.getSelectedItem() + " is null." );
      } else {
        Class lookupedClass = lookuped.getIfaceClass();
        System.out.println (storableList.getSelectedItem() + " is of class: " + lookupedClass.getName());
      }
    }
    // Handled last, so that any copy or storable selected at the same time is looked up in the old
    // Directory before d is replaced. d and dName are updated together and refresh then reloads
    // every list from the new Directory.
    if (entri != -1) {
      Directory childD = d.lookupDirectory (directoryList.getSelectedItem());
      String childDName = childD.getName();
      d = childD;
      dName = childDName; 
      this.refresh();    
    }
  }
  
  /**
   * Implement the parent method.
   * This method will open the parent Directory.
   */
  final void parent() throws ISException 
  {
    // The root is recognised only by its display name; every other name asks d for its parent.
    if (dName.compareTo ("root") == 0) {
      System.out.println ("The root Directory doesn't have a parent.");
    } else {
      Directory parentD = d.getParent();
      String parentDName = parentD.getName();
      // A parent with no name is shown as "root", so a later Parent press stops there. For
      // example, a top-level Directory whose parent name is null gives dName "root", and the next
      // press prints the message instead of moving.
      if (parentDName == null) parentDName = "root";
      d = parentD;
      dName = parentDName;
      this.refresh();
    }
  }

  /**
   * Implement the refresh method.
   * This method will refresh the title, labels and lists of the DirectoryBrowser.
   */
  final void refresh() throws ISException 
  {
    // The title joins the store name to the absolute path, e.g. store "S" and path {"a","b"} give
    // "S - [a,b]".
    this.setTitle (sName + " - " + DirectoryBrowser.stringArrayToString (d.getAbsoluteName()));
    copyLabel.setText ("Copies in Directory '" + dName + "':");
    storableLabel.setText ("Storables in Directory '" + dName + "':");
    directoryLabel.setText ("sub Directories of Directory '" + dName + "':");
    // All three lists are cleared before reloading, so repeated refreshes do not duplicate
    // entries.
    copyList.removeAll();
    storableList.removeAll();
    directoryList.removeAll();
    String [] temp = d.listCopyNames();
    for (int i = 0; i < temp.length; i++) copyList.add (temp[i]);
    if (temp.length == 0) {
      System.out.println ("No Copies in the Directory.");
    } else {
      // Only the first copy is preselected when there are copies.
      copyList.select (0);
    }
    temp = d.listStorableNames();
    for (int b = 0; b < temp.length; b++) storableList.add (temp[b]);
    if (temp.length == 0) {
      System.out.println ("No Storables in the Directory.");
    } else if (copyList.isIndexSelected (0)) storableList.select (0);
    temp = d.listDirectoryNames();
    for (int a = 0; a < temp.length; a++) directoryList.add (temp[a]);
    if (temp.length == 0) {
      System.out.println ("No sub Directories in the Directory.");
    } else if (copyList.isIndexSelected (0) && storableList.isIndexSelected (0)) directoryList.select (0);
  }

  /**
   * Implement the close method.
   */
   private void close() { 
    // Releases this frame's resources; it does not end the program.
    this.dispose();
  }

  /**
   * Convert an array of strings to a single string;
   * useful for pretty-printing list of strings.
   * 
   * @param strings - the array to print
   * @return - singular String for the array.  Null arrays yield the string "null" returned.
   */
  static String
  stringArrayToString (String[] strings)
  {
    // Builds "[a,b,c]" for {"a","b","c"} and "[]" for an empty array; a comma goes only between
    // elements. A null array gives the text "null".
    if (strings != null) {
      StringBuffer buf = new StringBuffer ();
      buf.append ('[');
      for (int i = 0; i < strings.length; ++i) {
        buf.append (strings[i]);
        if (i < strings.length - 1)
          buf.append (',');
      }
      buf.append (']');
      return buf.toString();
    }
    return "null";
  }
}
