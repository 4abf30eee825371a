package UK.ac.seltavia.ics.followme.diary;

import UK.ac.seltavia.ics.followme.mission.Moveable;
import UK.ac.seltavia.ics.followme.util.FMVector;

/**
 * Interface of the read-only Diary Object.
 */
public interface RODiary
extends Moveable {

    // Journal methods

    public Journal get_journal (int i);
    public int length_journal ();


    // Alarm methods

    public Alarm get_alarm (int i);
    public int length_alarm ();


    // Event methods

    public Event get_event (int i);
    public int length_event ();

    /**
     * get_events returns a vector containing all Events with a start
     * and end time either side of, or coincident with the specified time.
     * The time may be the current system time, or another time
     * anticipated by a user.
     * @param time The reference time for which Event data is required
     * @return FMVector containing Event objects.
     */
    public FMVector get_events (DateTime time);


    // ToDo methods

    public ToDo get_toDo (int i);
    public int length_toDo ();


    // Header and trailer data access methods

    public String get_revision ();
    public String get_version ();
    public String get_language ();
    /**
     * The implementation keeps this value to either "PUBLIC" or "PRIVATE".
     */
    public String get_class ();
    public String get_prodID ();

}
