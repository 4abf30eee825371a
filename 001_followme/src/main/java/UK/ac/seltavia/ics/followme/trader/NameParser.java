package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import java.util.StringTokenizer;

/**
 * Parses a context name of the form /a/b/c into its component tokens,
 * the separator being the forward slash ('/').
 */
final class NameParser {
    String[] tokens; 
    
    /**
     * Parse the provided name string.
     * @param name The context name to parse.
     */
    public NameParser(String name)throws BadContextNameEx
    {
	int i;
	
	// Delimiters are kept as tokens, so "/a/b" gives "/", "a", "/", "b"; the names are the odd
	// entries.
	StringTokenizer t = new StringTokenizer(name,"/",true);
	String[] names = new String[t.countTokens()]; 
	
	i = 0;
	while (t.hasMoreTokens())
	    names[i++] = new String(t.nextToken());		
	
	/* every even element of the array must be a '/';
       anything else there is reported as an error. */
	for (i = 0;i<names.length;i+=2){
	    // A name without a leading slash, or with "//", puts a non-slash at an even index and is
	    // rejected.
	    if ( !names[i].equals("/")) {
	        if(Debug.enabled)
	        {
	            Debug.trace(this,"throwing BadContextNameEx with argument: "+names[i]);
	        }
		    throw new BadContextNameEx(names[i]);
		    }
	    }
	

	// A lone "/" gives null; an empty name gives an empty array.
	if (names.length==1)
	    tokens = null;
	else {
	    tokens = new String[names.length/2];
	    for (i=0;i<tokens.length;i++)
		tokens[i] = names[1+(i*2)];
	}	    
    }
    
    public String[] getContextTokens()
    {
        return tokens;
    }
}
