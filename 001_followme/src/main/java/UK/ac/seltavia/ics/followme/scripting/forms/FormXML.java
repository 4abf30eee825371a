package UK.ac.seltavia.ics.followme.scripting.forms;

import DE.fast.followme.useraccess.Connection2EventHandler;
import DE.fast.followme.useraccess.DeviceError;
import DE.fast.followme.useraccess.Document;

import UK.ac.seltavia.ics.followme.mission.MissionElementIface;
import UK.ac.seltavia.ics.followme.scripting.ScriptException;
import UK.ac.seltavia.ics.followme.scripting.ScriptXML;

import com.ms.xml.om.Element;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

/**
 * Form script element that serves as a document to display
 * and receives the submitted form parameters.
 *
 */

public class FormXML extends ScriptXML implements Connection2EventHandler, Document
{
	/**
	* XSL style sheet document.
	*/
	Document xsl;
	FormObservable observable;
	
	/**
	 * setChanged is protected in Observable, so this subclass exposes it through _notify for
	 * FormXML to call.
	 */
	static class FormObservable extends Observable
	{
		private FormXML owner;

		FormObservable(FormXML parent)
		{
			super();
			owner = parent;
		}

		// Marks this observable as changed and notifies all observers.
		public void _notify()
		{
			super.setChanged();
			super.notifyObservers();
		}
	}


	/**
	 * Creates a FormXML from a specified object tree.
	 * @param parent Parent of this FormXML within a Mission.
	 * Should be null for use as a value, e.g. as an argument.
	 * @param node The object tree of this FormXML.
	 */
	public FormXML( MissionElementIface parent, Element node ) {
		super( parent, node );
	}


	/**
	 * Creates a FormXML from an XML string.
	 * @param parent Parent of this FormXML within a Mission.
	 * Should be null for use as a value, e.g. as an argument.
	 * @param str The XML compatible string.
	 * @exception ScriptException On script syntax or ID/IDREF resolution errors.
	 */
	public FormXML( MissionElementIface parent, String str ) throws ScriptException {
		super( parent, str );
	}


	/**
	 * Alternate constructor taking an object tree only.
	 * For use to create a member - not a child.
	 * @param node The object tree of this FormXML.
	 */
	public FormXML( Element node ) {
		this( (MissionElementIface)null, node );
	}


	/**
	 * Alternate constructor taking a string only.
	 * For use to create a member - not a child.
	 * @param str The XML compatible string.
	 * @exception ScriptException On script syntax or ID/IDREF resolution errors.
	 */
	public FormXML( String str ) throws ScriptException {
		this( (MissionElementIface)null, str );
	}


	// DE.fast.followme.useraccess.Document Methods

	public String	getMimeType() { return "text/xml"; }

	// The external representation is the script's XML text.
	public InputStream	getExternalRepresentation() {
		// getBytes uses the platform default charset, so non-ASCII text is encoded differently by
		// platform.
		return new ByteArrayInputStream( toString().getBytes() );
	}


	public Document	getXSL() {
		return xsl;
	}
	public void	setXSL( Document xsl ) {
		this.xsl = xsl;
	}

	// Sets all parameters of a request as members,
	// except "name" and "action".
	public void	request( String action, Properties params )
		throws DeviceError
	{
		// set all form parameters
		Enumeration elems = params.propertyNames();

		// Parameters are applied in hash table order, not form order.
		while( elems.hasMoreElements() )
		{
			String name = (String)elems.nextElement();
			String value = params.getProperty(name);

			// Skipped in any letter case, so a form field named "name" or "action" never becomes a
			// member.
			if( name.toLowerCase().equals("name") || name.toLowerCase().equals("action") )
				continue;

			// A member that cannot be set is reported and skipped; the rest are still applied, and
			// observers are notified after the loop either way.
			try
			{
				setMember( name, value );
			}
			catch( ScriptException ex )
			{
				System.out.println( "WARNING: " + ex );
			}
		}

		// Notify peer observers that the request is finished.
		if( this.observable != null )
			this.observable._notify();
	}

	// Registers an observer to be notified after each request.
	public void	$addObserver( Observer o ) {
		// Created on first registration; before that, request notifies no one.
		if( this.observable == null )
			this.observable = new FormObservable(this);

		this.observable.addObserver( o );
	}
}
