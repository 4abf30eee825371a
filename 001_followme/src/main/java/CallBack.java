/*
 * Starts its own thread on construction, which sleeps the given milliseconds (1000 if none is
 * given) and then evaluates the expression on the script object; an interrupt during the sleep
 * skips the evaluation.
 */
import UK.ac.seltavia.ics.followme.scripting.ScriptObject;

public class CallBack implements Runnable //simple class to call back to a ScriptObject
{
	ScriptObject object;
	String expression;
	long time;

	public CallBack(ScriptObject o, String expr)
	{
		object = o;
		expression = expr;
		time = 1000;
		Thread runningThread =new Thread(this);
		runningThread.start();
	}
	public CallBack(ScriptObject o, long time, String expr)
	{
		object = o;
		expression = expr;
		this.time = time;
		Thread runningThread =new Thread(this);
		runningThread.start();
	}
	public void run()
	{
		try
		{
			Thread.sleep(time,0);
			object.eval(expression);
		}
		catch (InterruptedException e)
		{
		}
	}
}
