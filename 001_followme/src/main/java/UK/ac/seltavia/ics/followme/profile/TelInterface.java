/*
 * Reads and writes a single telephone entry: its number text, a gateway string, and eight boolean
 * type flags, each with its own setter and getter.
 */
package UK.ac.seltavia.ics.followme.profile;

public interface TelInterface {
	// TEL Access Methods
	public void set_text(String _number);
	public void set_gateway(String _gway);
	/**
	 * Each flag has its own setter, so several, such as work and voice, can be set on one number.
	 */
	public void set_pref(boolean _pref);
	public void set_work(boolean _work);
	public void set_home(boolean _home);
	public void set_voice(boolean _voice);
	public void set_fax(boolean _fax);
	public void set_msg(boolean _msg);
	public void set_cell(boolean _cell);
	public void set_pager(boolean _pager);
	public String get_text();
	public String get_gateway();
	public boolean get_pref();
	public boolean get_work();
	public boolean get_home();
	public boolean get_voice();
	public boolean get_fax();
	public boolean get_msg();
	public boolean get_cell();
	public boolean get_pager();
}
