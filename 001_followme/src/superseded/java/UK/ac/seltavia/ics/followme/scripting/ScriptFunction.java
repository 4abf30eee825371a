package UK.ac.seltavia.ics.followme.scripting;

/* The ScriptFunction class is the implementation of the Function class, indeed,
 * all objects which use the function concept.
 */
class ScriptFunction extends ScriptObject implements ScriptThing
{
   public String _class = "Function";

   public final static double MAX_VALUE = Double.MAX_VALUE;
   public final static double MIN_VALUE = Double.MIN_VALUE;
   public final static double NaN = 0.0/0.0;
   public final static double NEGATIVE_INFINITY = -1.0/0.0;
   public final static double POSITIVE_INFINITY = 1.0/0.0;

   private String[] params;
   private ASTSeq body;
   private int arity;

   public Prototype fnPrototype;

   /* Creates a Function object, given an argument list and a body for the Function.
    *
    * @param  params    an array of the Function's formal parameters.
    * @param  body      the body of the Function, held in an ASTSeq (Abstract Syntax Tree Sequence).
    *
    * Also contains a prototype.  There is one prototype object per function.  Nested or recursive functions will
    * share the same prototype.
   */
   public ScriptFunction(String[] params, ASTSeq body)
   {
      this.params = params;
      this.body = body;
      arity = 0;
      if (params != null) arity = params.length;
      fnPrototype = new Prototype(null);
   }

   /* ScriptFunction.invoke is used to invoke the Function.  Executes the Function with the given list of arguments, and
    * the callback given.
    *
    *@param  args        The arguments which the caller intends to feed to the function.
    *@param  cont        The continuation callback for when the function completes or returns something.
    *@param  working     Flag stored on the terminating continuation.
    */
   public Cont invoke(Object[] args, Cont cont, boolean working) throws ScriptException
   {
      ScriptScope currentScope = cont.context;

      // create a new scope for the function environment, with the current scope as parent:
      ScriptObject activationObject = new ScriptObject();   // to hold the params
      // The new scope's parent is the caller's outerScope(), not the caller's scope itself.
      ScriptScope newScope = new ScriptScope(activationObject, currentScope.outerScope());

      // Names missing from the activation object fall through to fnPrototype, which every call of
      // this function shares.
      activationObject.prototype = fnPrototype;

      int n = (args == null ? 0 : args.length);

      // insert terminating continuation for this function
      Cont current = new Cont(14, null, newScope, cont);
      current.working = new Boolean(working);

      // check to see if the functions's arguments are valid.
      if (n == arity)
      {
         // chain the body's statements from the last one backwards
         for (int i = body.jjtGetNumChildren() - 1; i >= 0; i--)
         {
            if (body.jjtGetChild(i) instanceof ASTExp)
            {
               current = new Cont(5, null, newScope, current);
            }

            current = new Cont(0, body.jjtGetChild(i), newScope, current);
         }

         // Parameters are bound before returning, so they exist before any statement runs.
         for (int i=0; i<arity; i++)
         {
            newScope.newMember(params[i], args[i]);
         }
      }
      else
      {
         throw new ScriptException("wrong number of arguments (Function)");
      }

      return current;      // continuation to execute
   }
 }
