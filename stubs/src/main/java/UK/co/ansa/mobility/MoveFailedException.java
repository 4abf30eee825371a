/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.mobility;

public class MoveFailedException extends Exception {
    public MoveFailedException() { }
    public MoveFailedException(String s) { super(s); }
}
