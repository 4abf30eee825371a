package UK.ac.seltavia.ics.followme.trader;

/**
 * This exception is thrown when a context operation fails because the
 * context could not be found.
 */

public class ContextNotFoundEx extends TraderException {

    /**
     * Constructor
     */

    public ContextNotFoundEx(String context) {

        // Example message: "Couldn't find context a".
        super("Couldn't find context " + context);
    }
}
