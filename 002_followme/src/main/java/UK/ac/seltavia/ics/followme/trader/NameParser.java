/*
 * Splits a slash-separated context name into its component names. The name is rejected unless
 * every even position holds a slash, starting with a leading one. The constructor does all the
 * parsing and stores the result, which getContextTokens then returns.
 */
package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

import java.util.StringTokenizer;

/** Parses a fully qualified context name and breaks it up into
    it's constituant parts. */
final class NameParser
	{
	String tokens[] = null;
	
	public NameParser(String name) throws BadContextNameEx
		{
		/** Pull out the seperators */
		StringTokenizer tokenizer = new StringTokenizer(name, "/",true);
		String tempTokens[] = new String[tokenizer.countTokens()];
		
		/** Store the separators and the tokens in an array */
		int i=0;
		while(tokenizer.hasMoreTokens())
			{
			tempTokens[i++] = new String(tokenizer.nextToken());
			}
		
		/** Now make sure every even position holds a separator, otherwise
			we have a bad
			context name. */
		for(i=0;i<tempTokens.length;i+=2)
			{
			if(!tempTokens[i].equals("/"))
				{
				if(Debug.enabled) Debug.trace(this,"throwing BadContextNameEx with argument: " + tempTokens[i]);
				throw new BadContextNameEx(tempTokens[i]);
				}
			}
		
		// A lone "/" gives null rather than an empty array, while an empty name gives an empty
		// array.
		if(tempTokens.length == 1)
			{
			tokens = null;
			}
		else
			{
			// Integer halving drops a trailing slash, so "/a/" yields the single token "a".
			tokens = new String[tempTokens.length / 2];
		
			/** Store the tokens and ignore the separators */
			for(i=0;i<tokens.length;i++)
				{
				tokens[i] = tempTokens[i * 2 + 1];
				}
			}
		}
		
	/** Fetch the individual context Tokens of which the
	    fully qualified name is composed.
	    \return A String array of token names or null if the name
	     consisted of a single separator only. */
	public String[] getContextTokens()
		{
		return tokens;
		}
	}
