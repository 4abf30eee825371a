/*
 * Resolves dotted Java names step by step. Each lookup appends the name to the qualifier and
 * returns a wrapper for the class if one loads; otherwise it returns a sub-package, which is
 * cached in members. Class wrappers are not cached, so a class is wrapped afresh on each lookup,
 * and a name that loads no class becomes a package instead of failing.
 */
package UK.ac.seltavia.ics.followme.scripting;

class ScriptPackage extends ScriptObject {
  public String _class= "Package";
  public String qualifier;

  public ScriptPackage(ScriptGlobal global) {
    this.global= global;
  }

  public ScriptPackage(String p, ScriptGlobal global) {
    this(global);
    qualifier= p;
  }

  public Object getMember(String name) throws ScriptException {
    ScriptPackage klass;
    String q;
  // try to get from the cache
    try {
      if (members.containsKey(name))
        return members.get(name);
      else
        throw new ScriptException();
    } catch (ScriptException x) {
      if (qualifier == null)
        q= name;
      else
        q= qualifier + "." + name;
      try {
        return new ScriptJavaClass(Class.forName(q), global);
      } catch (ClassNotFoundException o) {
        klass= new ScriptPackage(q, global);
        setMember(name, klass);
        return klass;
      }
    }
  }

  protected Object _new(String n, Object args[]) throws ScriptException {
    String q;
    if (qualifier == null)
      q= n;
    else
      q= qualifier + "." + n;
    try {
      return _new(Class.forName(q), args);
    } catch (ClassNotFoundException c) {
      throw new ScriptException("unknown class (Package): " + q);
    }
  }
}
