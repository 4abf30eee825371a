package UK.ac.seltavia.ics.followme.trader;

/**
 * This exception is thrown when a context that was supposed to be
 * empty, wasn't.
 */

public class ContextNotEmptyEx extends TraderException {

    /**
     * Constructor
     */

    public ContextNotEmptyEx(String context) {

        // Example message: "Context a not empty".
        super("Context " + context + " not empty");
    }
}
