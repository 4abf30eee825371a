/*
 * Represents a Java package path in scripts, resolving member names lazily into classes or deeper
 * packages.
 */
package UK.ac.seltavia.ics.followme.scripting;

public class ScriptPackage extends ScriptObject {
    public String _class = "Package";

    public String qualifier = null;

    public ScriptPackage() {super();}
    public ScriptPackage(ScriptGlobal g) {
        global = g;
    }

    public ScriptPackage(String qual, ScriptGlobal g) {
        this(g);
        qualifier = qual;
    }

    /**
     * Resolution order is a cached member, then a class named by qualifier plus name, then a new
     * sub-package that gets cached. With qualifier "java", "util" becomes package "java.util", and
     * "ArrayList" on that package resolves to the class java.util.ArrayList. Classes are not
     * cached, so each lookup builds a new wrapper.
     */
    public Object getMember(String name) throws ScriptException {
        try {
            if(getMembers().containsKey(name)) {
                return getMembers().get(name);
            }
            throw new ScriptException();
        } catch(ScriptException e) {}

        String qual = name;
        if(qualifier != null) qual = qualifier+"."+name;

        try {
            return new ScriptJavaClass(Class.forName(qual), global);
        } catch(ClassNotFoundException e) {}

        ScriptPackage pck = new ScriptPackage(qual, global);
        setMember(name, pck);
        return pck;
    }

    /**
     * Builds an instance of the class named by qualifier plus name.
     */
    protected Object _new(String name, Object args[]) throws ScriptException {
        String qual = name;
        if(qualifier != null) qual = qualifier+"."+name;

        try {
            return _new(Class.forName(qual), args);
        } catch(ClassNotFoundException e) {
            throw new ScriptException("unknown class (Package): "+qual);
        }
    }
}
