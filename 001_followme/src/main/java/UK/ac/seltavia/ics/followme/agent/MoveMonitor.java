package UK.ac.seltavia.ics.followme.agent;

// class to provide an indicator for synchronisation with mobility operation
public class MoveMonitor
{
	private boolean isSet;
	/**
	 * isSet is never reset, so after any set every returning test reports true.
	 */
	public MoveMonitor()
	{
		isSet = false;
	}
	public synchronized void set()
	{
		isSet = true;
		// unlock any waiting threads
		notifyAll();
	}
	public synchronized boolean test() throws InterruptedException
	{
		if (!isSet) wait();    // will wait until the set method is called
		return (isSet);
	}
	public synchronized boolean test(long t) throws InterruptedException
	{
		// A t of 0 waits with no limit; after a timeout the result shows whether set was ever
		// called.
		if (!isSet) wait(t);    // will wait until the set method is called or t milliseconds
		return (isSet);
	}
};
