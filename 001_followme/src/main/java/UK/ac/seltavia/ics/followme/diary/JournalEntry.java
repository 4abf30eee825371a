/*
 * Contract for an entry holding text and a start DateTime, each with a setter and getter.
 */
package UK.ac.seltavia.ics.followme.diary;

public interface JournalEntry {
	public void set_text(String arg);
	public String get_text();
	public void set_start(DateTime dt);
	public DateTime get_start();
}
