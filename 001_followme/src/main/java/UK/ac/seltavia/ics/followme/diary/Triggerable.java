/*
 * Contract for objects that perform some action when trigger() is called.
 */
package UK.ac.seltavia.ics.followme.diary;

public interface Triggerable {

    void trigger();

}
