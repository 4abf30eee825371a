/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.core.naming;

public class BadName extends Exception {
    public BadName() { }
    public BadName(String s) { super(s); }
}
