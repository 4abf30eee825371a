package UK.ac.seltavia.ics.followme.scripting.forms;

import java.util.Observable;

/**
* @see	    UK.ac.seltavia.ics.followme.scripting.forms.FormConnector
*/

public class FormConnectorImpl extends Observable implements FormConnector
{
	public FormConnectorImpl(){ super(); }

        public void closeConnection( String action )
	{
		// Notify peer observers when broadcasting
		// with content string = "<action>?close".
                setChanged();
                notifyObservers( action + "?close" );
	}
}
