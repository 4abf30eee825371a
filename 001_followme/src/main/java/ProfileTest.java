import UK.ac.seltavia.ics.followme.util.dom.ParseException;
import UK.ac.seltavia.ics.followme.profile.Email;
import UK.ac.seltavia.ics.followme.profile.ProfileDocument;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Technical Infrastructure Project - ProfileTest.java
 * <p>
 * Simple test class to demonstrate how to use the profile class
 * </p>
 *
 */
public class ProfileTest
{
		ProfileDocument profile;

	/**
	 * With no argument the input defaults to example.xml; output always goes to out.xml.
	 */
	public static void main(String[] args)
	{
		String filename = "example.xml";
		if (args.length > 0)
		{
			filename = args[0];
		}
		new ProfileTest(filename);
	}
	/**
	 * Reads in an XML file, modifies the profile and writes a new XML file
	 *
	 * @param filename the input file name
	 */
	public ProfileTest(String filename)
	{
		try
		{
			// A ParseException exits the process, so profile is set for the rest of the
			// constructor.
			profile = new ProfileDocument(loadFile(filename));
		}
		catch (ParseException e)
		{
			System.out.println("Parse exception on instantiating Profile.");
			System.exit(0);
		}
		System.out.println("Profile contains " + profile.length_email() + " Email objects.");
		Email email = new Email();
		System.out.println("Instantiated new Email object.");
		email.set_text("user@mail.example");
		email.set_type("POP3");
		email.set_mailer("hal-9000");
		// The index equals the current count, one past the last entry.
		profile.set_email(email, profile.length_email());
		System.out.println("Profile contains " + profile.length_email() + " Email objects after append.");
		// Index 0 is the first entry; null is passed here as the new value.
		profile.set_email(null, 0);
		System.out.println("Profile now contains " + profile.length_email() + " Email objects after delete.");
		profile.set_language("Spanish");
		System.out.println("Identification details are " + profile.get_id());
		saveFile("out.xml",  profile.toString());
	}
	// start IO methods
	private String loadFile(String filename)
	{
		System.out.println("Loading XML source from " + filename);
		char[] buff = null;
		int length = 0;
		FileReader fr = null;
		try
		{
			// The buffer length comes from the file size in bytes, an upper bound on its characters,
			// and is read until full or the file ends; only the characters read make the string.
			buff = new char[(int) (new File(filename).length())];
			fr = new FileReader(filename);
			for (int n; length < buff.length && (n = fr.read(buff, length, buff.length - length)) > 0; ) length += n;
		}
		catch (IOException e)
		{
			// IO failures end the process here rather than returning to the caller.
			System.out.println("File IO Exception for "  + filename + e);
			System.exit(0);
		}
		finally
		{
			try
			{
				if (fr != null)
				{
					fr.close();
				}
			}
			catch (IOException e)
			{
				System.out.println("File Close Exception for "  + filename + e);
				System.exit(0);
			}
		}
		return (new String(buff, 0, length));
	}
	private void saveFile(String filename, String s)
	{
		System.out.println("Saving XML source as " + filename);
		FileWriter fr = null;
		try
		{
			// FileWriter replaces any existing file of that name.
			fr = new FileWriter(filename);
			fr.write(s);
		}
		catch (IOException e)
		{
			System.out.println("File IO Exception for "  + filename + e);
			System.exit(0);
		}
		finally
		{
			try
			{
				if (fr != null)
				{
					fr.close();
				}
			}
			catch (IOException e)
			{
				System.out.println("File Close Exception for "  + filename + e);
				System.exit(0);
			}
		}
	}
	// end IO methods
};
