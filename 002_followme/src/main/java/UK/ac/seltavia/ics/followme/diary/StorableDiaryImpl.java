/*
 * Diary that persists itself as a named copy in a Directory. createStorableDiary returns the
 * stored copy if one exists, re-attaching the directory and resuming its entries, or else a new
 * empty diary. commit suspends the entries, stores a copy under the name and resumes them, and
 * stop commits before stopping.
 */
package UK.ac.seltavia.ics.followme.diary;

import UK.ac.seltavia.ics.followme.mission.Moveable;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.ispace.ISException;

/**
 * Storable Diary implementation.
 * <p>
 * The Storable Diary extends the basic Diary with the mechanisms
 * to make it persistent.
 */
public class StorableDiaryImpl extends DiaryImpl implements StorableDiary
,Moveable
{

    // Attributes

    protected transient Directory directory;
    public String name;


    // constructors

    public StorableDiaryImpl () {

	super();
	directory = null;
	name = null;
    }


    /**
     * Constructs a StorableDiary.
     * The name and directory arguments are required for persistent
     * storage.
     */
    protected StorableDiaryImpl (Directory directory, String name) {

	super();
	this.directory = directory;
	this.name = name;
    }


    /**
     * Creates a StorableDiary object.
     * If the named object already exists in persistent storage it is
     * returned to the caller.
     */
    public static StorableDiary createStorableDiary (
    Directory directory, String name) {

	if ((directory == null) || (name == null)) {

	    throw new IllegalArgumentException(
		"Null name or directory for diary");
	}
	StorableDiaryImpl diary = null;
	try {

	    // An IllegalArgumentException from lookupCopy is taken to mean no diary exists under name,
	    // so a new one is created; any ISException is rethrown as IllegalArgumentException.
	    diary = (StorableDiaryImpl) (directory.lookupCopy(name));
	    // directory is transient, so it is not part of the stored copy and must be set again after
	    // lookup.
	    diary.directory = directory;
	    if (Debug.enabled) {
		Debug.trace("StorableDiary retrieved from ISpace.");
	    }
	    diary.resume();
	}
	catch (IllegalArgumentException ia) {

	    if (Debug.enabled) {
		Debug.trace("creating new StorableDiary.");
	    }
	    diary = new StorableDiaryImpl(directory, name);
	}
	catch (ISException isx) {

	    throw new IllegalArgumentException("Cannot load diary from ISpace: " + isx);
	}
	return diary;
    }


    // StorableDiary interface methods

    public void commit () {

	this.suspend();
	try {

	    this.directory.copyInto(this.name, this);
	}
	catch (ISException ise) {

	    throw new IllegalArgumentException("Cannot store diary in ISpace");
	}
	finally {

	    // resume runs in finally, so the entries restart whether or not the copy was stored.
	    this.resume();
	}
    }

    // methods used for storing the object in ISpace

    public String getISName () {

	return this.name;
   }

    public Directory getISDirectory () {

	return this.directory;
   }


    // Moveable interface methods

    public void stop() {

	// Stopping always saves first. This needs a directory, which the public no-arg constructor
	// leaves null.
	this.commit();
	super.stop();
    }
}
