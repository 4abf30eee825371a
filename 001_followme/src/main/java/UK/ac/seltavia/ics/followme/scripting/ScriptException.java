package UK.ac.seltavia.ics.followme.scripting;

public class ScriptException extends Exception
{
   // a fatal error halts the thread and displays a message
   // alert will set this to false to give a warning
   public boolean fatal;

   public ScriptException()
   {
      super();
      fatal = true;
   }

   public ScriptException(String s)
   {
      super(s);
      fatal = true;
   }

   /**
    * Passing false makes a non-fatal warning. The other constructors always make fatal exceptions.
    */
   public ScriptException(String s, boolean b)
   {
      super(s);
      fatal = b;
   }
}
