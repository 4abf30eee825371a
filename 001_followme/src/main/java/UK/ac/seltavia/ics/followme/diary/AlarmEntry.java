package UK.ac.seltavia.ics.followme.diary;

/** This define the standard alarm entry interface, inheriting from Journal */

public interface AlarmEntry 
	extends JournalEntry {
	
		/** Return the nex alarm time */
	public abstract DateTime getNextAlarmTime();
		
		/** Set the file URL attachment */
	public abstract void set_attach(String url);
	
		/** Get the file URI attachment */
	public abstract String get_attach();
	
		/** Add an occurrence recurrence rule */
	public abstract void set_occurrence(RecurrenceRule rule, int i);
	
		/** Get an occurrence recurrence rule */
	public abstract RecurrenceRule get_occurrence(int j);
	
		/** Get the number of occurrence rules */
	public abstract int length_occurrence();
	
		/** Add an exception recurrence rule */
	public abstract void set_exception(RecurrenceRule rule, int i);
	
		/** Get an exception recurrence rule */
	public abstract RecurrenceRule get_exception(int j);
	
		/** Get the number of exception rules */
	public abstract int length_exception();
	
}
