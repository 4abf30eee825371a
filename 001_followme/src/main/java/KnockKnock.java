/**
 * Script test object whose who method answers two fixed names with a line and sets whosThere to
 * the other name, so repeated calls alternate; any other input returns an empty string, and the
 * array form answers each element in turn.
 */
public class KnockKnock //test script object for integrating Javascript objects with Followme
{
	public String whosThere;
	public KnockKnock()
	{
		whosThere = "Howard";
	}
	public KnockKnock(String who)
	{
		whosThere = who;
	}
	public String[] who(String[] s)
	{
		String[] temp = new String[s.length];
		for (int i = 0; i < s.length; i++)
			temp[i] = who(s[i]);
		return (temp);
	}
	public String who(String s)
	{
		if (s.equals("Howard"))
		{
			whosThere = "Edward";
			return ("Howard you like a smack in the face?");
		}
		else if (s.equals("Edward"))
		{
			whosThere = "Howard";
			return ("Edward be a surprise if any of this works!");
		}
		else
			return "";
	}

	public static String who(KnockKnock knock, String s)
	{
		return (knock.who(s));
	}
};
