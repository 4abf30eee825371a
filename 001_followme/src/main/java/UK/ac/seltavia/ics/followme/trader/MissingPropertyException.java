/*
 * Checked exception for a property lookup that finds nothing, with an optional message.
 */
package UK.ac.seltavia.ics.followme.trader;

public class MissingPropertyException extends Exception
{

    public MissingPropertyException(String message)
    {
        super(message);
    }

    public MissingPropertyException()
    {
        super();
    }
}
