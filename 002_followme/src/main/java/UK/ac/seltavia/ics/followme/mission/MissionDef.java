package UK.ac.seltavia.ics.followme.mission;

/**
 * The definition of a mission: its name, its description and its XML text
 * (the source that a MissionImpl loads). Offered by the trader, passed to createTA.
 */
public class MissionDef implements java.io.Serializable,
        UK.ac.seltavia.ics.followme.util.core.ObjectStorable {
    protected String name;
    protected String description;
    protected String source;

    public MissionDef(String source) {
        this(null, null, source);
    }

    public MissionDef(String name, String description, String source) {
        this.name = name;
        this.description = description;
        this.source = source;
    }

    public String getName() { return name; }

    public String getDescription() { return description; }

    public String getSource() { return source; }

    public void setSource(String source) { this.source = source; }

    public String toString() { return name; }

    /** Kept in the trader's mission store: the same definition, or one with the same name. */
    public boolean objectEquals(Object o) {
        return o == this || (o instanceof MissionDef && name != null
            && name.equals(((MissionDef) o).name));
    }
}
