/*
 * Abstract journal entry that also keeps two lists of RecurrenceRule objects, one for occurrences
 * and one for exceptions, with indexed get, set and length access to each.
 */
package UK.ac.seltavia.ics.followme.diary;

import UK.ac.seltavia.ics.followme.util.FMVector;

/**
 * Implementation of Periodical Entry Abstract Class.
 * <p>
 * Periodical attributes:
 * <ul>
 * <li> Start Time
 * <li> Entry Text
 * <li> Recurrence Rule
 * <li> Exception Rule
 * </ul>
 * <p>
 */
public abstract class Periodical extends Journal {

    // Attributes.

    public FMVector occurrences = new FMVector();
    public FMVector exceptions = new FMVector();


    // Protected constants

    protected final static String ORULE_TAG = "ORULE";
    protected final static String EXRULE_TAG = "EXRULE";


    // recurrence rule access methods

    public void set_occurrence (RecurrenceRule occurrence, int index) {

	// A null rule removes the entry at index; otherwise the rule replaces the one already there.
	// Unlike the diary setters there is no append case, so index must already be in range.
	if (occurrence == null) {

	    occurrences.removeElementAt(index);
	    return;
	}
	occurrences.setElementAt(occurrence, index);
    }


    public RecurrenceRule get_occurrence (int index) {

	return (RecurrenceRule) occurrences.elementAt(index);
    }


    public int length_occurrence () {

	return occurrences.size();
    }


    // exception rule access methods

    public void set_exception (RecurrenceRule exception, int index) {

	// Same remove-or-replace rule as set_occurrence, applied to the exception list.
	if (exception == null) {

	    exceptions.removeElementAt(index);
	    return;
	}
	exceptions.setElementAt(exception, index);
    }


    public RecurrenceRule get_exception (int index) {

	return (RecurrenceRule) exceptions.elementAt(index);
    }


    public int length_exception () {

	return exceptions.size();
    }
}
