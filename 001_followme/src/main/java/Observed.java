/*
 * Observable that waits one second, marks itself changed and sends observers a fixed greeting.
 */
import java.util.Observable;

public class Observed extends Observable
{
	public synchronized void notifyMe()
	{
		try
		{
			Thread.sleep(1000,0);
			System.out.println("Notifying..");
			this.setChanged();
			this.notifyObservers("hello world");
		}
		catch (InterruptedException e)
		{
		}
	}
}
