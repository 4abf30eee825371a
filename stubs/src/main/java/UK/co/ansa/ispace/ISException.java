// Replacement for the ISpace store (UK.co.ansa.ispace), written for FollowMe: the checked exception every store operation may throw.
package UK.co.ansa.ispace;

/** Thrown when the store cannot carry out an operation (I/O failure, name clash, bad data). */
public class ISException extends Exception {
    public ISException(String message) { super(message); }
    public ISException(String message, Throwable cause) { super(message, cause); }
}
