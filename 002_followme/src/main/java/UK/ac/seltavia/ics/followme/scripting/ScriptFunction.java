/*
 * Script function value that holds parameter names and a body sequence. invoke turns a call into a
 * chain of Cont steps that the interpreter runs later. Each call gets a new scope whose this
 * object uses the function's shared fnPrototype, and the parameters are bound in that scope before
 * the chain is returned.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *
 *
 *  ScriptThing to represent in the interpreter 
 *    a function written in, as it is called, ScriptFollowMe.
 *
 **/

public class ScriptFunction extends ScriptObject implements ScriptThing
{
  public String _class = "Function";

  public String[] params;
  public ASTSeq   body;
  public int arity;

  public Prototype fnPrototype;
  
  public ScriptFunction () { }

  public ScriptFunction (String[] args, ASTSeq body)
  {
    super();

    this.params = args;
    this.body   = body;

    this.arity = 0;

    if (args != null)
      this.arity = args.length;
    fnPrototype = new Prototype(null);
  }


  /**
   *
   * @param args     an Object[] to provide the arguments
   * @param k        a Cont whose context is used to form 
   *                   the outerScope for the function env.
   * @param working  stored as the working flag of the returning Cont.
   *
   * @return a Cont chain that evaluates the function body.
   *
   *
   **/

  public Cont invoke (Object[] args, Cont k, boolean working)
    throws ScriptException
  {
    ScriptScope outerScope = k.context;

    ScriptObject cthis = new ScriptObject();
    ScriptScope invokeScope = new ScriptScope(cthis, outerScope.outerScope());

    cthis.prototype = fnPrototype;

    int len = 0;
    if (args != null)
      len = args.length;

    // This FUN step links back to k and carries the working flag; the body steps are prepended
    // in front of it, so it comes last.
    Cont cont = new Cont(Cont.FUN, null, invokeScope, k);
    cont.working = new Boolean(working);

    // The argument count must match exactly, and null args counts as zero. A one-parameter
    // function called with null throws.
    if (len == arity)
    {
      // body statements are chained in reverse so they run in order;
      // expression results are popped afterwards
      for (int j = body.jjtGetNumChildren()-1; j >= 0; j--)
      {
	if (body.jjtGetChild(j) instanceof ASTExp)
	  cont = new Cont(Cont.END, null, invokeScope, cont);
	cont = new Cont(Cont.EVAL, body.jjtGetChild(j), 
			invokeScope, cont);
      }
      
      for (int e = 0; e < arity; e++)
	invokeScope.newMember(params[e], args[e]);
    }
    else
      throw new ScriptException("wrong number of arguments (Function)");

    return cont;
  }


  public static final double MAX_VALUE = Double.MAX_VALUE;
  public static final double MIN_VALUE = Double.MIN_VALUE;
  /**
   * These are computed by double division: 0.0/0.0 is NaN, and in -1/0.0 the -1 is promoted to
   * double, giving negative infinity.
   */
  public static final double NaN = 0.0/0.0;
  public static final double NEGATIVE_INFINITY = -1/0.0;
  public static final double POSITIVE_INFINITY = +1/0.0;

}
