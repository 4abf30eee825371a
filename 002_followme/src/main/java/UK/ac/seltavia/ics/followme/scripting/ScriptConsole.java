/*
 * Console object for scripts: its $-prefixed methods write to standard output and read lines from
 * standard input through one shared buffered reader.
 */
package UK.ac.seltavia.ics.followme.scripting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ScriptConsole extends ScriptObject 
{
  public String _class = "Console";

  /**
   * Marked transient, so it is left out when the object is serialized.
   */
  public transient BufferedReader input =
    new BufferedReader(new InputStreamReader(System.in));


  public void $write(String out)
  {
    System.out.print(out);
  }
  
  public void $writeln()
  {
    System.out.println();
  }
  
  public void $writeln(String out)
  {
    System.out.println(out);
  }
  
  public void $write(double in)
  {
    Double d = new Double(in);
    // Whole values print without a decimal part, so 3.0 prints "3" and 2.5 prints "2.5". Because
    // intValue saturates, 1e10 fails this test and prints "1.0E10".
    if (d.intValue() == d.doubleValue())
      System.out.print(Integer.toString(d.intValue()));
    else
      System.out.print(d.toString());
  }
  
  public void $writeln(double out)
  {
    $write(out);
    System.out.println();
  }

  public void $write(Boolean out)
  {
    System.out.print(out);
  }
  
  public void $writeln(Boolean out)
  {
    System.out.println(out);
  }
  
  public String $readln()
    throws ScriptException
  {
    try {
      // Returns null at end of input, and an IOException is rethrown as a ScriptException.
      return this.input.readLine();
    } catch (IOException e) {
      throw new ScriptException("error in input (Console)");
    }
  }

  public String $readln(String prompt)
    throws ScriptException
  {
    System.out.print(prompt);
    try {
      return this.input.readLine();
    } catch (IOException e) {
      throw new ScriptException("error in input (Console)");
    }
  }
}
