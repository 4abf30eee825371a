/*
 * A text editor window for a mission's source, with an added Trader menu whose Export item writes
 * the edited text back to the trader. The frame starts from the mission's stored source and
 * registers an export action in the inherited action table. It builds its own menu bar, which
 * finds each item's action in that table by action name. Exporting replaces the mission in the
 * named context: the old entry is removed, the mission object takes the editor text, and it is
 * added again through a TraderAdmin fetched once at construction.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.trader.BadContextNameEx;
import UK.ac.seltavia.ics.followme.trader.ContextNotFoundEx;
import UK.ac.seltavia.ics.followme.trader.MissionNotFoundEx;
import UK.ac.seltavia.ics.followme.trader.TraderAdmin;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.basecomms.FNetTest;
import UK.co.ansa.flexinet.services.trivtrader.FNetTrader;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

/**
 * Extends EditorFrame to allow export of MissionDef source to trader.
 */
public class MissionEditorFrame extends EditorFrame {
    /**
     * Key under which the export action is stored in hashedActions; the menu bar's Trader entry
     * uses the same constant to find it.
     */
    public static final String exportAction = "export-to-trader";

    protected Action[] missionActions;
    protected MissionDef mission;
    protected String contextName;
    protected TraderAdmin traderAdmin;

    public MissionEditorFrame(String title, MissionDef mission,
	    String contextName) {
	super(title, mission.getSource());
	this.mission = mission;
	this.contextName = contextName;
	// Resolved only once, here; if the result is null it stays null, and each later export prints
	// a message and returns.
	traderAdmin = getTraderAdmin();
    }

    protected void initialiseActions() {
	super.initialiseActions();

	// AbstractAction(name) stores the name as Action.NAME, which the loop below uses as the hash
	// key.
	missionActions = new Action[] {
	    new ExportAction(this, exportAction)
	};

	for (int i = 0; i < missionActions.length; i++) {
	      hashedActions.put(missionActions[i].getValue(Action.NAME),
		missionActions[i]);
	}
    }

    protected void addMenuBar() {
	// Replaces the inherited menu bar; the new bar binds items to actions by name from
	// hashedActions, so the export action has to be in that table when this runs.
	menuBar = new MissionEditorMenuBar(this, this.hashedActions);
	this.setJMenuBar(menuBar);
    }

    protected void export() {
	if (Debug.enabled) {
	    Debug.trace(this, "Exporting to trader");
	}
	if (traderAdmin == null) {
	    System.out.println("Unable to export - TraderAdmin cannot be obtained");
	    return;
	}

	try {
	    // The mission is removed while it still holds its old source, then given the editor text
	    // and re-added. If any call throws, the later steps are skipped and the exception is
	    // printed, so a MissionNotFoundEx from the removal leaves both the trader and the mission's
	    // source unchanged.
	    traderAdmin.removeMission(contextName, mission);

	    mission.setSource(getText());
	    traderAdmin.addMission(contextName, mission);
	} catch (BadContextNameEx ex) {
	  if (Debug.enabled) {
	    Debug.trace(this,
	      "Cannot export Mission from trader: " + ex);
	  }
	  System.out.println("Unable to export - " + ex);
	} catch (ContextNotFoundEx ex) {
	  if (Debug.enabled) {
	    Debug.trace(this,
	      "Cannot export Mission from trader: " + ex);
	  }
	  System.out.println("Unable to export - " + ex);
	} catch (MissionNotFoundEx ex) {
	  if (Debug.enabled) {
	    Debug.trace(this,
	      "Cannot export Mission from trader: " + ex);
	  }
	  System.out.println("Unable to export - " + ex);
	}
    }

    /**
     * Action that just forwards to the owning frame's export().
     */
    static class ExportAction extends AbstractAction {
	private final MissionEditorFrame editor;

	public ExportAction(MissionEditorFrame editor, String name) {
	    super(name);
	    this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
	    if (Debug.enabled) {
		Debug.trace(this, "ExportAction invoked");
	    }
	    editor.export();
	}
    }

    /**
     * Looks up the object registered as "FollowMeTraderAdmin" in the FNet trader; returns null if
     * either the trader or that entry cannot be obtained.
     */
    private TraderAdmin getTraderAdmin() {
	FNetTrader trivTrader = FNetTest.getTrader();
	if (trivTrader == null) {
	    if (Debug.enabled) {
		Debug.trace(this, "Unable to obtain trivtrader.");
	    }
	    return null;
	}
	TraderAdmin ta = (TraderAdmin)trivTrader.get("FollowMeTraderAdmin");
	if (ta == null) {
	    if (Debug.enabled) {
		Debug.trace(this, "Unable to obtain trader admin.");
	    }
	    return null;
	}
	return ta;
    }

    /**
     * Menu bar built from parallel tables indexed [menu][item]: names, shortcuts, mnemonics and
     * action names must have matching shapes, or buildMenus indexes out of bounds.
     */
    static class MissionEditorMenuBar extends JMenuBar {
	protected JMenu[] menus;
	protected Hashtable hashedActions;

	/**
	 * Sentinel meaning that slot gets no accelerator or no mnemonic.
	 */
	protected final char NO_KEY = '-';

        private final String[] menuNames = {"File", "Edit", "Trader"};
	private final char[] menuMnemonics = {'F', 'E', 'T'};
	private final String[][] itemNames = {{"Open",
	    "Save",
	    "Save As...",
	    "Quit"},
	  {"Cut",
	    "Copy",
	    "Paste",
	    "Goto Line",
	    "Select All"},
	  {"Export"}
     	};
	/**
	 * Each entry becomes Ctrl plus that key, e.g. 'S' under File gives Ctrl+S for Save.
	 */
	private final char[][] itemShortcuts = {
	  {'O', 'S', NO_KEY, 'Q'},
	  {'X', 'C', 'V', NO_KEY, 'A'},
	  {NO_KEY}
	};
	private final char[][] itemMnemonics ={
	  {'O', 'S', 'A', 'Q'},
	  {'t', 'C', 'P', 'G', 'A'},
	  {'E'}
	};
	private final String[][] itemActionNames = {
	  {"open-from-file", "save-to-file", "save-to-file-as",
	    "quit"},
	  {"cut-to-clipboard", "copy-to-clipboard", "paste-from-clipboard",
	    "goto-line", "select-all"},
	  {MissionEditorFrame.exportAction}
	};

	private final MissionEditorFrame editor;


	public MissionEditorMenuBar(MissionEditorFrame editor,
	    Hashtable hashedActions) {
	    super();
	    this.editor = editor;
	    this.hashedActions = hashedActions;
	    buildMenus();
	}

	private void buildMenus() {
	    JMenuItem mi;
	    Action mia;
	    int menuIndex, itemIndex;
	    int menuItemCount, nMenus;

	    nMenus = menuNames.length;
	    menus = new JMenu[nMenus];

	    for (menuIndex = 0; menuIndex < nMenus; menuIndex++) {
		menus[menuIndex] = new JMenu(menuNames[menuIndex]);
		menus[menuIndex].setMnemonic(menuMnemonics[menuIndex]);

		mi = null;
		menuItemCount = itemNames[menuIndex].length;

		// add a menuItem for each of the itemNames[menuIndex][] entries
		for (itemIndex = 0; itemIndex < menuItemCount; itemIndex++) {
		    if (itemActionNames[menuIndex][itemIndex] == null) {
			// no action associated with this menu item:
			// create a blank menu item
			mi = new JMenuItem();
			menus[menuIndex].add(mi);
		    } else {
			// this menu item triggers an action:
			// create a menu item for this action
			mia = (Action) hashedActions.get(itemActionNames[menuIndex][itemIndex]);
			// add(Action) builds the item from the action and returns it, so the text it takes
			// from the action's name is replaced on the next step by the display name.
			mi = menus[menuIndex].add(mia);
		    }
		    // set menu item text to conform with our interface specification
		    mi.setText(itemNames[menuIndex][itemIndex]);

		    // assign keyboard accelerator as necessary
		    if (itemShortcuts[menuIndex][itemIndex] != NO_KEY) {
			mi.setAccelerator(KeyStroke.getKeyStroke(
			  itemShortcuts[menuIndex][itemIndex],
			  Event.CTRL_MASK,
			  false));
		    }

		    // assign menu item mnemonic as apropriate
		    if (itemMnemonics[menuIndex][itemIndex] != NO_KEY) {
			// Example: "Goto Line" (menu 1, item 3) has NO_KEY as its shortcut, so it gets no
			// accelerator, but it still gets mnemonic 'G'.
			mi.setMnemonic(itemMnemonics[menuIndex][itemIndex]);
		    }
		}
		this.add(menus[menuIndex]);
	    }
	}
    }
}
