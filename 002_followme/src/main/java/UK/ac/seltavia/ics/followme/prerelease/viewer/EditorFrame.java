/*
 * Runs a plain-text editor window: a scrollable text area whose built-in editing actions, plus
 * five of its own (open, save, save as, goto line, quit), are gathered by action name into one
 * table. The menu bar and the line-movement methods both look up their actions in that table. The
 * open and save actions share the frame's current file, which the file dialogs set and the load
 * and save methods use. Goto-line works by resetting the caret and firing the text area's caret-up
 * or caret-down actions a counted number of times. The constructor must build the action table
 * before the menu bar, because each menu item is bound to an entry found there.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.JFileChooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;

class EditorFrame
extends JFrame {
    protected JTextArea textArea;
    protected JScrollPane scrollPane;
    protected JMenuBar menuBar;
    /**
     * Maps each action's Name value to the action. It is filled by initialiseActions and shared
     * with the menu bar and the goto methods, which fetch text-area actions such as caret-down
     * from it.
     */
    protected Hashtable hashedActions;
    /**
     * Current file for Open, Save and Save As. It is null until one is chosen and is set back to
     * null when a file dialog is cancelled.
     */
    protected File file = null;
    public static final String openAction = "open-from-file";
    public static final String saveAction = "save-to-file";
    public static final String saveAsAction = "save-to-file-as";
    public static final String gotoLineAction = "goto-line";
    public static final String quitAction = "quit";
    /**
     * Built as a field initialiser, so it exists once the JFrame constructor returns and before
     * the constructor body calls initialiseActions. Each entry's Name equals one of the constants
     * above, and that Name is the key the menu bar uses.
     */
    protected final Action[] defaultActions = new Action[]{new OpenAction(this, openAction), new SaveAction(this, saveAction), new SaveAsAction(this, saveAsAction), new GotoLineAction(this, gotoLineAction), new QuitAction(this, quitAction)};
    protected static final int DEFAULT_WIDTH = 400;
    protected static final int DEFAULT_HEIGHT = 500;

    public EditorFrame(String s, String s1) {
        super(s);
        Container container = this.getContentPane();
        container.setLayout(new BorderLayout());
        this.textArea = new JTextArea(s1);
        this.textArea.setEditable(true);
        this.textArea.setLineWrap(false);
        this.scrollPane = new JScrollPane(this.textArea);
        container.add(this.scrollPane);
        // Must run before addMenuBar: the menu bar looks up every item's action in hashedActions,
        // which stays null until this call fills it.
        this.initialiseActions();
        this.addMenuBar();
        // Closing the window goes through quit, the same path as the Quit menu item.
        this.addWindowListener(new WindowCloseListener(this));
        // The frame sizes and shows itself here, so callers need not call setVisible.
        super.setSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
        super.setVisible(true);
    }

    protected void addMenuBar() {
        this.menuBar = new EditorMenuBar(this, this.hashedActions);
        super.setJMenuBar(this.menuBar);
    }

    public static final void main(String[] args) {
        EditorFrame editorFrame = new EditorFrame("Untitled", "");
        editorFrame.setVisible(true);
    }

    public void setEditable(boolean editable) {
        this.textArea.setEditable(editable);
    }

    public void setText(String s) {
        this.textArea.setText(s);
    }

    public String getText() {
        return this.textArea.getText();
    }

    /**
     * Only hides and disposes this frame; it does not end the program, and unsaved text is dropped
     * without a prompt.
     */
    public void quit() {
        super.setVisible(false);
        super.dispose();
        if (Debug.enabled) {
            Debug.trace((Object)this, "EditorFrame quitting...");
        }
    }

    /**
     * Writes the whole text area to the file, replacing the file's contents. A null file is
     * ignored, and a write or close error is shown to the user in an error dialog.
     */
    public void saveText(File file) {
        if (file == null) {
            return;
        }
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            bufferedWriter.write(this.getText());
        }
        catch (IOException iOException) {
            if (Debug.enabled) {
                Debug.trace((Object)this, new StringBuffer().append("saveText threw ").append(iOException).toString());
            }
            JOptionPane.showMessageDialog(this, iOException.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        }
        finally {
            // Closing in finally flushes the buffered text; a writer that was never opened stays
            // null and is skipped.
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
            }
            catch (IOException iOException) {
                if (Debug.enabled) {
                    Debug.trace((Object)this, new StringBuffer().append("saveText (close) threw ").append(iOException).toString());
                }
                JOptionPane.showMessageDialog(this, iOException.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Reads the file to its end into a char buffer sized from file.length(), as n bytes decode to
     * at most n characters, and only then replaces the text area's contents with what was read.
     * Returns whether it did; on a null file or a read error the text stays as it was.
     */
    public boolean loadText(File file) {
        if (file == null) {
            return false;
        }
        BufferedReader bufferedReader = null;
        char[] chars = null;
        int count = 0;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            chars = new char[(int)file.length()];
            int read = 0;
            while (count < chars.length && (read = bufferedReader.read(chars, count, chars.length - count)) != -1) {
                count += read;
            }
        }
        catch (IOException iOException) {
            if (Debug.enabled) {
                Debug.trace((Object)this, new StringBuffer().append("loadText threw ").append(iOException).toString());
            }
            return false;
        }
        finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            }
            catch (IOException iOException) {
                if (Debug.enabled) {
                    Debug.trace((Object)this, new StringBuffer().append("loadText (close) threw ").append(iOException).toString());
                }
                // A failed close abandons the load.
                return false;
            }
        }
        // Reached only when both the read and the close succeeded, since each failure path returns
        // first.
        this.setText(new String(chars, 0, count));
        return true;
    }

    /**
     * Moves the caret to a line counted from zero. With ten lines, 3 puts the caret at the start
     * and fires caret-down three times, landing on the fourth line. A value of 0 or less goes to
     * the very start, and 10 or more goes to the start of the last line.
     */
    public void gotoLine(int line) {
        if (Debug.enabled) {
            Debug.trace((Object)this, new StringBuffer().append("gotoLine invoked with ").append(line).toString());
        }
        if (line <= 0) {
            this.textArea.setCaretPosition(0);
            return;
        }
        // Past the end: put the caret on the last character, then run caret-begin-line to move to
        // the start of that line.
        if (line >= this.textArea.getLineCount()) {
            int length = this.textArea.getText().length();
            this.textArea.setCaretPosition(Math.max(length - 1, 0));
            ((Action)this.hashedActions.get((Object)"caret-begin-line")).actionPerformed(new ActionEvent((Object)this.textArea, 0, null));
            return;
        }
        // Starting from position 0 makes the number of caret-down steps equal the target line.
        this.textArea.setCaretPosition(0);
        ActionListener actionListener = (Action)this.hashedActions.get((Object)"caret-down");
        ActionEvent actionEvent = new ActionEvent((Object)this.textArea, 0, null);
        if (actionListener == null) {
            System.out.println("Cannot get Caret Down action!!");
        }
        int i = 0;
        while (i < line) {
            actionListener.actionPerformed(actionEvent);
            ++i;
        }
    }

    /**
     * Moves the caret offset lines from where it is now by firing caret-down (positive offset) or
     * caret-up (negative offset) once per line; for example, -2 fires caret-up twice. Zero does
     * nothing.
     */
    public void gotoRelativeLine(int offset) {
        if (offset == 0) {
            return;
        }
        ActionListener actionListener = null;
        int count = 0;
        if (offset > 0) {
            count = offset;
            actionListener = (Action)this.hashedActions.get((Object)"caret-down");
        } else {
            count = -offset;
            actionListener = (Action)this.hashedActions.get((Object)"caret-up");
        }
        // One event serves every step; its source is the text area, which Swing text actions use
        // to find the component they act on.
        ActionEvent actionEvent = new ActionEvent((Object)this.textArea, 0, null);
        int i = 0;
        while (i < count) {
            actionListener.actionPerformed(actionEvent);
            ++i;
        }
    }

    /**
     * Collects the text area's built-in actions, then the frame's own, keyed by each action's
     * Name. Because the frame's actions go in second, any of them sharing a name with a built-in
     * action replaces it in the table. The table's capacity is the sum of both counts.
     */
    protected void initialiseActions() {
        Action[] actions = this.textArea.getActions();
        this.hashedActions = new Hashtable(actions.length + this.defaultActions.length);
        int i = 0;
        while (i < actions.length) {
            Object name = actions[i].getValue("Name");
            this.hashedActions.put(name, actions[i]);
            ++i;
        }
        i = 0;
        while (i < this.defaultActions.length) {
            Object name = this.defaultActions[i].getValue("Name");
            this.hashedActions.put(name, this.defaultActions[i]);
            ++i;
        }
    }

    protected static File showSaveDialog(Component component) {
        return EditorFrame.showSaveDialog(component, null);
    }

    /**
     * Runs a modal save chooser starting at the given file, or in the working directory when that
     * is null. Returns the chosen file, or null if the user does not approve.
     */
    protected static File showSaveDialog(Component component, File file) {
        File selected = null;
        int result = 0;
        JFileChooser jFileChooser = new JFileChooser();
        File directory = file != null ? file : EditorFrame.getUserDirectory();
        if (directory != null) {
            jFileChooser.setCurrentDirectory(directory);
        }
        result = jFileChooser.showSaveDialog(component);
        // 0 is JFileChooser.APPROVE_OPTION, so a cancel or an error returns null.
        if (result != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        selected = jFileChooser.getSelectedFile();
        return selected;
    }

    protected static File showOpenDialog(Component component) {
        return EditorFrame.showOpenDialog(component, null);
    }

    /**
     * Same as showSaveDialog, but with an open chooser.
     */
    protected static File showOpenDialog(Component component, File file) {
        File selected = null;
        int result = 0;
        JFileChooser jFileChooser = new JFileChooser();
        File directory = file != null ? file : EditorFrame.getUserDirectory();
        if (directory != null) {
            jFileChooser.setCurrentDirectory(directory);
        }
        result = jFileChooser.showOpenDialog(component);
        if (result != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        selected = jFileChooser.getSelectedFile();
        return selected;
    }

    /**
     * Returns the user.dir system property as a File, or null if reading it or building the File
     * throws; in that case the choosers keep their own default directory.
     */
    protected static File getUserDirectory() {
        File file = null;
        try {
            String property = System.getProperty("user.dir");
            file = new File(property);
        }
        catch (Exception exception) {
            return null;
        }
        return file;
    }

    /**
     * Shows a modal input dialog for a line number with a relative-position checkbox, and reads
     * both once the dialog closes. Returns null when there is no input value or the text is not an
     * integer. Otherwise it returns a GotoMove: typing 5 with the box ticked gives value 5 marked
     * relative.
     */
    protected static GotoMove showGotoDialog(Component component) {
        JCheckBox jCheckBox = new NoFocusCheckBox("Position relative");
        Object[] options = new Object[]{jCheckBox};
        // 3 is QUESTION_MESSAGE and -1 is DEFAULT_OPTION. The checkbox is the only option
        // component, and setWantsInput adds the text field for the number.
        JOptionPane jOptionPane = new JOptionPane("Line number", JOptionPane.QUESTION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options, "0");
        jOptionPane.setWantsInput(true);
        Dialog dialog = jOptionPane.createDialog(component, "Goto Line");
        // The dialog from createDialog is modal, so show blocks until it closes and the values
        // read below are final.
        dialog.show();
        boolean relative = jCheckBox.isSelected();
        Object inputValue = jOptionPane.getInputValue();
        if (inputValue == null) {
            return null;
        }
        int line = 0;
        try {
            line = Integer.parseInt((String)inputValue);
        }
        catch (NumberFormatException numberFormatException) {
            if (Debug.enabled) {
                Debug.display("*TRACE*", null, new StringBuffer().append("showGotoDialog threw ").append(numberFormatException).toString());
            }
            return null;
        }
        if (Debug.enabled) {
            Debug.display("*TRACE*", null, new StringBuffer().append("showGotoDialog returns ").append(line).append(" ").append(relative).toString());
        }
        return new GotoMove(line, relative);
    }

    /**
     * A checkbox that focus traversal skips, so tabbing through the goto dialog does not land on
     * it.
     */
    static class NoFocusCheckBox
    extends JCheckBox {
        public NoFocusCheckBox(String s) {
            super(s);
        }

        public boolean isFocusTraversable() {
            return false;
        }
    }

    /**
     * A requested line move: value is an absolute line when isRelative is false, or a signed
     * offset from the current line when it is true. The one-argument constructor makes an absolute
     * move.
     */
    static class GotoMove {
        public int value = 0;
        private boolean isRelative = false;

        public boolean isRelative() {
            return this.isRelative;
        }

        public GotoMove(int value) {
            this.value = value;
        }

        public GotoMove(int value, boolean isRelative) {
            this.value = value;
            this.isRelative = isRelative;
        }
    }

    static class WindowCloseListener
    extends WindowAdapter {
        private final EditorFrame editorFrame;

        public void windowClosing(WindowEvent windowEvent) {
            this.editorFrame.quit();
        }

        WindowCloseListener(EditorFrame editorFrame) {
            this.editorFrame = editorFrame;
        }
    }

    static class OpenAction
    extends AbstractAction {
        private final EditorFrame editorFrame;

        public OpenAction(EditorFrame editorFrame, String s) {
            super(s);
            this.editorFrame = editorFrame;
        }

        public void actionPerformed(ActionEvent actionEvent) {
            if (Debug.enabled) {
                Debug.trace((Object)this, "OpenAction invoked");
            }
            // The chooser starts at the current file. A cancel stores null here, so a later Save
            // asks for a file again; a failed load puts back the file the text came from.
            File file = this.editorFrame.file;
            this.editorFrame.file = EditorFrame.showOpenDialog(this.editorFrame.textArea, file);
            if (this.editorFrame.file == null) {
                return;
            }
            if (!this.editorFrame.loadText(this.editorFrame.file)) {
                this.editorFrame.file = file;
                return;
            }
            // Puts the caret at the start of the newly loaded text.
            this.editorFrame.textArea.setCaretPosition(0);
        }
    }

    static class SaveAction
    extends AbstractAction {
        private final EditorFrame editorFrame;

        public SaveAction(EditorFrame editorFrame, String s) {
            super(s);
            this.editorFrame = editorFrame;
        }

        public void actionPerformed(ActionEvent actionEvent) {
            if (Debug.enabled) {
                Debug.trace((Object)this, "SaveAction invoked");
            }
            // Save asks for a file only when none is set yet; otherwise it overwrites the current
            // one.
            if (this.editorFrame.file == null) {
                this.editorFrame.file = EditorFrame.showSaveDialog(this.editorFrame.textArea);
                if (this.editorFrame.file == null) {
                    return;
                }
            }
            this.editorFrame.saveText(this.editorFrame.file);
        }
    }

    static class SaveAsAction
    extends AbstractAction {
        private final EditorFrame editorFrame;

        public SaveAsAction(EditorFrame editorFrame, String s) {
            super(s);
            this.editorFrame = editorFrame;
        }

        public void actionPerformed(ActionEvent actionEvent) {
            if (Debug.enabled) {
                Debug.trace((Object)this, "SaveAsAction invoked");
            }
            // Always asks for a file and, unlike Open, does not start the chooser at the current
            // file. A cancel leaves file null.
            this.editorFrame.file = EditorFrame.showSaveDialog(this.editorFrame.textArea);
            if (this.editorFrame.file == null) {
                return;
            }
            this.editorFrame.saveText(this.editorFrame.file);
        }
    }

    static class QuitAction
    extends AbstractAction {
        private final EditorFrame editorFrame;

        public QuitAction(EditorFrame editorFrame, String s) {
            super(s);
            this.editorFrame = editorFrame;
        }

        public void actionPerformed(ActionEvent actionEvent) {
            this.editorFrame.quit();
        }
    }

    static class GotoLineAction
    extends AbstractAction {
        private final EditorFrame editorFrame;

        public GotoLineAction(EditorFrame editorFrame, String s) {
            super(s);
            this.editorFrame = editorFrame;
        }

        /**
         * Asks for a move, then sends a relative one to gotoRelativeLine and an absolute one to
         * gotoLine. A cancelled or unparsable entry does nothing.
         */
        public void actionPerformed(ActionEvent actionEvent) {
            if (Debug.enabled) {
                Debug.trace((Object)this, "GotoLineAction invoked");
            }
            GotoMove gotoMove = EditorFrame.showGotoDialog(this.editorFrame.textArea);
            if (gotoMove == null) {
                return;
            }
            if (gotoMove.isRelative()) {
                this.editorFrame.gotoRelativeLine(gotoMove.value);
            } else {
                this.editorFrame.gotoLine(gotoMove.value);
            }
        }
    }

    /**
     * Menu bar built from parallel tables indexed first by menu, then by item. itemShortcuts,
     * itemMnemonics and itemActionNames must match itemNames row for row and length for length, or
     * buildMenus indexes past an array. A '-' in the shortcut or mnemonic tables means none.
     */
    static class EditorMenuBar
    extends JMenuBar {
        private final EditorFrame editorFrame;
        protected JMenu[] menus;
        protected Hashtable hashedActions;
        protected final char NO_KEY = '-';
        private final String[] menuNames = new String[]{"File", "Edit"};
        private final char[] menuMnemonics = new char[]{'F', 'E'};
        private final String[][] itemNames = new String[][]{{"Open", "Save", "Save As...", "Quit"}, {"Cut", "Copy", "Paste", "Goto Line", "Select All"}};
        private final char[][] itemShortcuts = new char[][]{{'O', 'S', NO_KEY, 'Q'}, {'X', 'C', 'V', NO_KEY, 'A'}};
        private final char[][] itemMnemonics = new char[][]{{'O', 'S', 'A', 'Q'}, {'t', 'C', 'P', 'G', 'A'}};
        /**
         * Keys into hashedActions: the first row names the frame's own actions, and the second
         * names text-area actions such as cut-to-clipboard.
         */
        private final String[][] itemActionNames = new String[][]{{"open-from-file", "save-to-file", "save-to-file-as", "quit"}, {"cut-to-clipboard", "copy-to-clipboard", "paste-from-clipboard", "goto-line", "select-all"}};

        public EditorMenuBar(EditorFrame editorFrame, Hashtable hashedActions) {
            this.editorFrame = editorFrame;
            this.hashedActions = hashedActions;
            this.buildMenus();
        }

        /**
         * For each menu, builds one item per entry, bound to the named action when there is one
         * and plain otherwise. For example, menu 0, item 2 gives Save As... bound to
         * save-to-file-as, with mnemonic A and no accelerator because its shortcut is '-'.
         */
        private void buildMenus() {
            int menuCount = this.menuNames.length;
            this.menus = new JMenu[menuCount];
            int i = 0;
            while (i < menuCount) {
                this.menus[i] = new JMenu(this.menuNames[i]);
                this.menus[i].setMnemonic(this.menuMnemonics[i]);
                JMenuItem jMenuItem = null;
                int itemCount = this.itemNames[i].length;
                int j = 0;
                while (j < itemCount) {
                    if (this.itemActionNames[i][j] == null) {
                        jMenuItem = new JMenuItem();
                        this.menus[i].add(jMenuItem);
                    } else {
                        Action action = (Action)this.hashedActions.get((Object)this.itemActionNames[i][j]);
                        jMenuItem = this.menus[i].add(action);
                    }
                    // Set after adding, so the item shows this label instead of the action's Name,
                    // such as open-from-file.
                    jMenuItem.setText(this.itemNames[i][j]);
                    if (this.itemShortcuts[i][j] != NO_KEY) {
                        // 2 is the Ctrl modifier. An uppercase letter's char value equals its
                        // virtual key code, so 'O' gives Ctrl+O.
                        jMenuItem.setAccelerator(KeyStroke.getKeyStroke(this.itemShortcuts[i][j], Event.CTRL_MASK, false));
                    }
                    if (this.itemMnemonics[i][j] != NO_KEY) {
                        jMenuItem.setMnemonic(this.itemMnemonics[i][j]);
                    }
                    ++j;
                }
                this.add(this.menus[i]);
                ++i;
            }
        }
    }

}
