package UK.ac.seltavia.ics.followme.util.dom;

/**
 * An XML document, or a value in it, that could not be read.
 */
public class ParseException extends Exception {

    /** The line of the document where the error was found, or 0. */
    public int lineNumber;

    public ParseException(String message) {
        super(message);
    }

    public ParseException(String message, int lineNumber) {
        super(message);
        this.lineNumber = lineNumber;
    }
}
