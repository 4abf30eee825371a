/*
 * Operations a form offers for stepping through, counting, adding and deleting a list of entries.
 */
package UK.ac.seltavia.ics.followme.profile.viewer;

interface Navigatable {
	public boolean navigationEnabled();
	public boolean isFirstElement();
	public boolean isLastElement();
	public void nextElement();
	public void previousElement();
	public int getNumberOfElements();
	public void addElement();
	public void deleteElement();
}
