/*
 * Checks that an offer supplies, in any order, every property the context profile marks mandatory.
 * The constructor collects the mandatory names into a table; parse strikes off each name the offer
 * provides and throws MandatoryMissingEx naming whatever is left. Because parse empties the table
 * as it goes, each parser serves one check.
 */
package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class for parsing property definitions in the profile.
 * */
final class PropertyParser
{
	private ContextProfile profile;
	private Hashtable hash;

	public PropertyParser( ContextProfile profile )
	{
		this.profile = profile;
		hash = new Hashtable();

		// Cache the MANDATORY properties only that are defined in the profile.
		
		if ( this.profile != null )
		{
			Property[] properties = this.profile.getProperties();
			
			if ( properties != null )
			{
				for ( int counter = 0; counter < properties.length; counter++ )
				{
					if ( properties[counter].isMandatory() == true )
					{
						if ( Debug.enabled )
							Debug.trace( this, "Adding "+properties[counter].getName() );
						
						// Keyed by name, so a mandatory name repeated in the profile is counted
						// once.
						hash.put( properties[counter].getName(), new Integer( counter ) );
					}
				}
			}
		}
	}
	
	/**
	 * Since we want to be flexible about the order of the properties but still want to know
	 * that all the mandatory properties that are present in the profile are present in the
	 * offer then we want to super impose on this the set of property definitions in the profile.
	 * */
	public void parse( Property[] properties ) throws MandatoryMissingEx
	{
		if ( properties != null )
		{
			for ( int counter = 0; counter < properties.length; counter++ )
			{
				if ( Debug.enabled )
					Debug.trace( this, "Checking "+properties[counter].getName() );
				
				if ( hash.containsKey(properties[counter].getName()) == true )
				{
					if ( Debug.enabled )
						Debug.trace( this, "Removing "+properties[counter].getName() );
					
					hash.remove( properties[counter].getName() );
				}
			}
		}
		
		// Example: mandatory {a, b} and an offer with {b, c} leave {a}, giving the message "a ";
		// names follow Hashtable enumeration order, each followed by a space.
		if ( hash.size() > 0 )
		{
			Enumeration enumeration = hash.keys();
			String missingMessage = new String();
		
			while ( enumeration.hasMoreElements() )
				missingMessage = missingMessage.concat( enumeration.nextElement()+" " );

			throw new MandatoryMissingEx( missingMessage );
		}
	}
}
