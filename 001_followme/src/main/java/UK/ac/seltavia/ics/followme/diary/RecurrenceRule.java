package UK.ac.seltavia.ics.followme.diary;

/**
 * Implements recurrence rules for calendar events. 
 * To be implemented.
 */
public class RecurrenceRule {

}
