/*
 * Base for the list-editing forms: it holds the shared Vector of entries and the current index,
 * and a CardLayout switches between an empty card and the subclass's data card. nextElement and
 * previousElement save the shown entry with getForm before moving index, then redraw with setForm.
 * dispose also saves.
 */
package UK.ac.seltavia.ics.followme.profile.viewer;

import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.CardLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Vector;

abstract class NavigatableForm
	extends JPanel
	implements Navigatable {

	private JPanel emptyPanel;
	protected JPanel dataPanel;

	static final String empty = new String("empty");
	static final String data = new String("data");

	protected CardLayout layoutManager;
	protected Vector elementData;
	/**
	 * Position of the entry on screen, or -1 when the Vector is empty.
	 */
	protected int index;

	public NavigatableForm(Vector elementData) {
		this.elementData = elementData;

		if(this.elementData.isEmpty()) index = -1;
		else index = 0;

		String noDetails = "No Details";

		emptyPanel = new JPanel(new GridLayout(1, 0), false);
		JLabel label = new JLabel(noDetails);
		label.setHorizontalAlignment(JLabel.CENTER);
		emptyPanel.add(label);

		dataPanel = new JPanel(new GridBagLayout(), false);

		layoutManager = new CardLayout();
		setLayout(layoutManager);

		// The card names must match those that subclasses pass to layoutManager.show.
		add(empty, emptyPanel);
		add(data, dataPanel);
	}

	protected abstract void setForm();
	protected abstract void getForm();

	public abstract void addElement();
	public abstract void deleteElement();

	public void dispose() {
		getForm();
	}

	public boolean navigationEnabled() {
		return true;
	}

	public boolean isFirstElement() {
		if(index != 0) return false;
		else return true;
	}

	/**
	 * On an empty Vector, -1 equals size - 1, so this returns true while isFirstElement returns
	 * false.
	 */
	public boolean isLastElement() {
		if(index != elementData.size() - 1) return false;
		else return true;
	}

	public void nextElement() {
		getForm();
		// At the last entry, index stays put, so the call only saves and redraws.
		if(index < elementData.size() - 1) index++;
		setForm();
	}

	public void previousElement() {
		getForm();
		if(index > 0) index--;
		setForm();
	}

	public int getNumberOfElements() {
		return elementData.size();
	}
}
