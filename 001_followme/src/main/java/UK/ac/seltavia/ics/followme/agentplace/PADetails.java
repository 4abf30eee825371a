package UK.ac.seltavia.ics.followme.agentplace;

/** The details a new PA is created with (CreatePAFrame passes the name and a password). */
public class PADetails implements java.io.Serializable {
    protected String name;
    protected String password;

    public PADetails(String name, String password) {
	this.name = name;
	this.password = password;
    }

    public String getName() { return name; }
    public String getPassword() { return password; }
}
