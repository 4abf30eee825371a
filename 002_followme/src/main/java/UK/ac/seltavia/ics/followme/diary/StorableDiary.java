/*
 * Diary that can be saved with commit and reports the name and Directory it is stored under.
 */
package UK.ac.seltavia.ics.followme.diary;

import UK.co.ansa.ispace.Directory;

/**
 * Storable Diary interface.
 */
public interface StorableDiary extends Diary {

    /**
     * Save current data to persistent store to ensure the
     * Diary content is preserved.
     */
    public void commit ();


    // methods used for storing the object in ISpace

    public String getISName ();

    public Directory getISDirectory ();
}
