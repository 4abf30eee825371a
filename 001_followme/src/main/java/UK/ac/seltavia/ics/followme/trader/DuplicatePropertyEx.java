package UK.ac.seltavia.ics.followme.trader;

/**
 * This exception is raised when a duplicate property is detected.
 */

public class DuplicatePropertyEx extends TraderException {

    /**
     * Constructor
     */

    public DuplicatePropertyEx(String property) {    
        // Example message: "Duplicate property supplied: a".
        super("Duplicate property supplied: " + property);
    }
}
