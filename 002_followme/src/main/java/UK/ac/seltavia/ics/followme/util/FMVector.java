package UK.ac.seltavia.ics.followme.util;

import java.util.Vector;

/**
 * FMVector.java
 *
 * The project's serializable vector of objects.
 */
public class FMVector extends Vector
{
    public FMVector()
    {
        super();
    }
}
