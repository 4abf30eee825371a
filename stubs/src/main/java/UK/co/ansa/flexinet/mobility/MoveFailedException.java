/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.mobility;

public class MoveFailedException extends UK.co.ansa.mobility.MoveFailedException {
    public MoveFailedException(String s) { super(s); }
}
