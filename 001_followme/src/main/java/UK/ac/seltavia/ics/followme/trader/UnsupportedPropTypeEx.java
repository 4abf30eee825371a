package UK.ac.seltavia.ics.followme.trader;

/**
 * Exception thrown when a property value is passed with an unsupported type.
 */
public class UnsupportedPropTypeEx extends TraderException {

    public UnsupportedPropTypeEx(String typeName) {
        // The message embeds the given type name, e.g. "Property value type not supported: Foo".
        super("Property value type not supported: " + typeName);
    }

}
