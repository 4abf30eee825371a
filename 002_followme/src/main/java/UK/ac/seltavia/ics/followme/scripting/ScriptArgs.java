/*
 * Argument list for a script function call, wrapping the array it was given. length counts a null
 * array as zero arguments. getArg does no bounds check, so its index must lie in 0..length()-1.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	Implements Arguments object for arguments to functions 
 */
 
public class ScriptArgs extends ScriptObject {

	public Object args[] = null;

	public ScriptArgs() {}

	public ScriptArgs(Object _args[], ScriptGlobal _global) {
		args = _args;
		global = _global;
	}

	public int length() {
		if (args == null) return 0;
		return args.length;
	}

	public Object getArg(int i) {
		return args[i];
	}
}
