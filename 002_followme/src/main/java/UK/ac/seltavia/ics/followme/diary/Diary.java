package UK.ac.seltavia.ics.followme.diary;

/**
 * A diary whose elements can be set; extends the read-only RODiary.
 */
public interface Diary extends RODiary
{
	/// set the n-th journal element
	public void set_journal (Journal value, int n);

	/**
	* Set an alarm element
	*
	* @param v The value to set in the vector.
	* @param n The index of the vector.
	*/
	void set_alarm (Alarm v, int n);

	/**
	 * Sets the Event element at index n, taking the same value-and-index pair as the other indexed
	 * setters.
	 */
	void set_event (Event v, int n);

	/**
	* Set a ToDo element
	*
	* @param v The value to set in the vector.
	* @param n The index of the vector.
	*/
	void set_toDo (ToDo v, int n);

	/**
	* Set the revision element of this Diary
	*
	* @param v The revision.
	*/
	public void set_revision (String v);

	/**
	* Set the version element of this Diary
	*
	* @param v The version.
	*/
	public void set_version (String v);

	/**
	* Set the language element of this Diary
	*
	* @param v The language.
	*/
	public void set_language (String v);

	/**
	* Set the class element of this Diary
	*
	* @param v The class.
	*/
	public void set_class (String v);

	/**
	* Set the prodID element of this Diary
	*
	* @param v The prodID.
	*/
	public void set_prodID (String v);
}
