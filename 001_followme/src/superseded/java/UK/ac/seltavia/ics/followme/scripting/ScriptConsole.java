/*
 * Gives scripts console output on standard output, and line input from standard input through one
 * buffered reader kept for the object's life.
 */
package UK.ac.seltavia.ics.followme.scripting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/*
Some basic facilities for the Console object.
*/

class ScriptConsole extends ScriptObject
{
   public String _class = "Console";

   private BufferedReader input;

   public ScriptConsole()
   {
      input = new BufferedReader(new InputStreamReader(System.in));
   }

   // write to console
   public void $write(String str)    {System.out.print(str);}
   public void $writeln()            {System.out.println();}
   public void $writeln(String str)  {System.out.println(str);}

   public void $write(double d)
   {
      Double D = new Double(d);
      // Whole numbers print without a fraction, so 3.0 prints 3 and 2.5 prints 2.5; values beyond
      // int range fail the test, so 1e10 prints 1.0E10.
      if (D.intValue() == D.doubleValue())
      {
         System.out.print(Integer.toString(D.intValue()));
      }
      else
      {
         System.out.print(D.toString());
      }
   }
   public void $writeln(double d)    {this.$write(d); System.out.println();}

   public void $write(Boolean b)     {System.out.print(b);}
   public void $writeln(Boolean b)   {System.out.println(b);}

   // read from console
   public String $readln() throws ScriptException
   {
      // readLine gives null at end of input; a read error becomes a fatal ScriptException.
      try {return input.readLine();}
      catch (IOException e) {throw new ScriptException("error in input (Console)");}
   }

   public String $readln(String prompt) throws ScriptException
   {
      System.out.print(prompt);
      try {return input.readLine();}
      catch (IOException e) {throw new ScriptException("error in input (Console)");}
   }
}
