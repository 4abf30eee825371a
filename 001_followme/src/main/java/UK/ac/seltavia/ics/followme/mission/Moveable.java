package UK.ac.seltavia.ics.followme.mission;

/**
 * Interface which mission aware objects can implement to enable creation
 * and termination of algorithms (mission component).
 *
 */
public interface Moveable {

    public void start();

    public void stop();

    public void suspend();

    public void resume();

}
