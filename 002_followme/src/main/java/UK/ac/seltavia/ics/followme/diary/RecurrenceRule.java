/*
 * Rule type held in Periodical's occurrence and exception lists; its constructor always throws
 * RuntimeException.
 */
package UK.ac.seltavia.ics.followme.diary;

/**
 * Implementation of the rules governing repetitive occurrences of
 * Periodical diary entries.
 * <p>
 * Not yet implemented.
 */
public class RecurrenceRule {

    public RecurrenceRule () {

	throw new RuntimeException("Not yet implemented!!");
    }
}
