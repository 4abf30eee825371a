package UK.ac.seltavia.ics.followme.mission;

/**
 * Defines the interface which must be supported by mission elements which can be
 * moved as part of the mission. Each element provides an 'isFinished'
 * function which may be used to check that the associated activity has completed
 * its task.
 */
public interface Moveable {
	/**
	 * Starts the activities associated with this location. It has no
	 * arguments.
	 */
	void start();
	
	/**
	 * Stops the activities associated with this location. If they are implemented
	 * using threads, then the stop method must halt the execution of the
	 * running threads.
	 */
	void stop();

	/**
	 * Suspends the activities associated with this location. If they are implemented
	 * using threads, then the suspend method must suspend the execution of the
	 * running threads.
	 */
	void suspend();
	/**
	 * Resumes the activities associated with this location. If they are implemented
	 * using threads, then the resume method must restart the execution of the
	 * running threads.
	 */
	void resume();

	/**
	 * Returns true if the activities associated with this location have
	 * completed.
	 * 
	 * @return true if finished.
	 */
	boolean isFinished();
}
