package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Validate that all properties specified in the context profile have been supplied.
 * 
 */
final class PropertyParser
{
	private ContextProfile profile;
	private Hashtable hash;

	/**
	 * Initialise the instance with a context profile.
	 * 
	 * @param profile The context profile with which the properties should match
	 *                 the supplied properties.
	 */
	public PropertyParser(ContextProfile profile)
	{
		this.profile =  profile;
		
		// Holds only the mandatory names, mapped to their profile index. With no profile or no
		// properties it stays empty, so parse never throws.
		hash = new Hashtable();
		
		if (this.profile == null)
			return;

		Property[] props = this.profile.getProperties();
		if (props == null)
			return;
		for (int i=0; i<props.length; i++){
			if (props[i].isMandatory()){
				if (Debug.enabled)
					Debug.trace(this, "Adding " + props[i].getName());
				hash.put(props[i].getName(),  new java.lang.Integer(i));
			}
		}
	}
	
	
	public void parse (Property[] properties) throws MandatoryMissingEx
	{
		if (properties != null){
			for (int i = 0; i < properties.length; i++){
				if (Debug.enabled)
					Debug.trace(this, "Checking " + properties[i].getName());		
				if (hash.containsKey(properties[i].getName())){
					if (Debug.enabled)
						Debug.trace(this, "Removing " + properties[i].getName());		
					// Entries are removed permanently, so a second parse on the same instance only
					// checks names still missing after the first.
					hash.remove(properties[i].getName());
				}
			}	
		}
		
		if (hash.size() > 0) {
			Enumeration enumeration = hash.keys();
			String string = new String();
			while (enumeration.hasMoreElements()) {
				// Names come out in Hashtable order, each followed by a space; e.g. "name colour
				// ".
				string = string.concat (String.valueOf(enumeration.nextElement()) + " ");				
			}
		throw new MandatoryMissingEx(string);
		}
	}
}
