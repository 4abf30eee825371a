package UK.ac.seltavia.ics.followme.scripting;

/**
 * Wraps the raw argument array of a call; a null array counts as zero arguments, and getArg
 * indexes it directly.
 */
class ScriptArgs extends ScriptObject
{
   private Object[] args;

   public ScriptArgs(Object[] args1, ScriptGlobal sg)
   {
      args = args1;
      global = sg;
   }

   public int length()
   {
      if (args == null) return 0;
      return args.length;
   }

   public Object getArg(int i)
   {
      return args[i];
   }
}
