package UK.ac.seltavia.ics.followme.mission;

/**
 * The 001 name of a mission definition (name, description, XML text).
 * @see MissionDef
 */
public class Mission extends MissionDef {
    public Mission(String source) {
        super(source);
    }

    public Mission(String name, String description, String source) {
        super(name, description, source);
    }
}
