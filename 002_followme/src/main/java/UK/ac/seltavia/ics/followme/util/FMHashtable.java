/*
 * A Hashtable subclass whose three constructors pass their arguments straight to the matching
 * Hashtable constructors, adding no behaviour.
 */
package UK.ac.seltavia.ics.followme.util;

import java.util.Hashtable;

/**
 * FMHashtable.java
 *
 * The project's serializable hashtable.
 */
public class FMHashtable extends Hashtable
{
    public FMHashtable()
    {
        super();
    }

    public FMHashtable(int size)
    {
        super(size);
    }

    public FMHashtable(int size, float loadFactor)
    {
        super(size, loadFactor);
    }
}
