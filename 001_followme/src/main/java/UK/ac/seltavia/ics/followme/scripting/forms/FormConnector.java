package UK.ac.seltavia.ics.followme.scripting.forms;

/**
 * Notified when a form window is closed.
 *
 */

interface FormConnector
{
	// Want to signalize a form window closed.
	public void closeConnection( String action );
}
