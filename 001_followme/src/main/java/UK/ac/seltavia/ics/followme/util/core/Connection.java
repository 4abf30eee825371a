/*
 * Declares a public class with no fields, methods or behaviour of its own.
 */
package UK.ac.seltavia.ics.followme.util.core;

public class Connection
{
}
