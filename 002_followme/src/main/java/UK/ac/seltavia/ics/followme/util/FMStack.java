package UK.ac.seltavia.ics.followme.util;

import java.util.Stack;

/**
 * FMStack.java
 *
 * The project's serializable stack.
 */
public class FMStack extends Stack
{
    public FMStack()
    {
        super();
    }
}
