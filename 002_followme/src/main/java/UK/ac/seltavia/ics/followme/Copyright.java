package UK.ac.seltavia.ics.followme;

/**
 *  Holds the copyright notice text and prints it on request.
 */
public final class Copyright {
    private Copyright () {}

    final public static String TEXT =
    "Copyright (c) 1998 University of the West of England, Bristol.";

    public static void display () {
        System.out.print (TEXT);
    }
}
