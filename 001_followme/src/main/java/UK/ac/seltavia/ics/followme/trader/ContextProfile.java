/*
 * Holds a context's interface class, property list, description and owner, and answers name
 * lookups over the property list in its PropertySchema role. The four-argument constructor rejects
 * property lists that repeat a name, and toString renders the profile as labelled lines.
 */
package UK.ac.seltavia.ics.followme.trader;

import java.util.Hashtable;

/**
 * This struct holds the details of a context profile.
 */

public class ContextProfile implements PropertySchema, java.io.Serializable {

    public Class ifaceDef;
    public Property[] properties;
    public String description;
    public String owner;

    /**
     * Constructor.
     */

    public ContextProfile() { }

    /**
     * Constructor.
     */

    public ContextProfile(Property[] properties,
                String description,
                String owner,
                Class ifaceDef)

        throws DuplicatePropertyEx

    {
        this.owner = owner;
        this.ifaceDef = ifaceDef;
        this.description = description;
        this.properties = properties;

        // A single property cannot repeat, so null and one-element arrays skip the check. Names
        // are stored as the Hashtable's values under index keys, and contains searches values, so
        // the second occurrence of a name throws DuplicatePropertyEx, after all fields have
        // already been assigned.
        if ((properties != null) && (properties.length != 1)) {
            Hashtable hashTab = new Hashtable();
            for (int i = 0; i < properties.length; i++) {
                if (!hashTab.contains(properties[i].getName())) {
                    hashTab.put(new Integer(i), properties[i].getName());
                } else {
                    throw new DuplicatePropertyEx(properties[i].getName());
                }
            }
        }
    }

    public String toString() {
        String propS = null;

        if (properties != null) {
            for (int i = 0; i < properties.length; i++) {
                // Only the first property is prefixed with a newline; each later one is appended
                // directly after the previous text.
                if (propS == null)
                    propS = "\n" + properties[i].toString();
                else
                    propS = propS + properties[i].toString();
            }
        }

        if (propS == null) propS = "none";

        return "Creator: " + owner + "\n" +
            "Description: " + description + "\n" +
            "Interface: " + ifaceDef.getName() + "\n" +
            "Properties: " + propS + "\n";
    }

    public Class getInterfaceDef() { return ifaceDef; }
    public Property[] getProperties() { return properties; }
    public String getDescription() { return description; }

    /**
     * Every property is scanned without stopping early, so with repeated names the last match
     * wins, and an unknown name gives null.
     */
    public ValueType getPropertyType(String name) {
        
        ValueType type = null;

        for (int i = 0; i < properties.length; i++) {
            if (properties[i].getName().equals(name)) {
                type = properties[i].getValueType();
            }
        }

        return type;
    }

    public boolean exists(String name) {

        for (int i = 0; i < properties.length; i++) {
            if (properties[i].getName().equals(name)) {
                return true;
            }
        }

        return false;
    }
}
