/*
 * Exercises the profile API from the command line. main turns on debug tracing for the profile
 * package and picks the XML file (the first argument, or example.xml). The constructor parses that
 * file into a ProfileImpl, appends one email entry, passes null at position 0, sets the language,
 * and prints the email count and the id along the way. The result is written back as XML to
 * out.xml through toString, so it can be compared with the input. Any file or parse error prints a
 * message and ends the process with status 0.
 */
package UK.ac.seltavia.ics.followme.profile.test;

import UK.ac.seltavia.ics.followme.profile.Email;
import UK.ac.seltavia.ics.followme.profile.Profile;
import UK.ac.seltavia.ics.followme.profile.ProfileImpl;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class ProfileTest {
    private Profile profile = null;

    public ProfileTest(String filename) {

        try {
            profile = new ProfileImpl( loadFile( filename ) );
        } catch (ParseException e) {
            System.out.println("Parse exception on instantiating Profile.");
            System.exit(0);
        }

	System.out.println("Profile contains "+profile.length_email()+" Email objects.");
        Email email = new Email();
	System.out.println("Instantiated new Email object.");
	email.set_text("user@mail.example");
	email.set_type("POP3");
	email.set_mailer("hal-9000");
        // Using the current count as the position appends the entry; with two emails loaded, the
        // new one goes in at position 2.
        profile.set_email(email, profile.length_email());
	System.out.println("Profile contains "+profile.length_email()+" Email objects after append.");
        // A null entry at position 0 is the form the viewer forms use to delete an entry; the
        // count printed next shows the effect.
        profile.set_email(null, 0);
	System.out.println("Profile now contains "+profile.length_email()+" Email objects after delete.");
	// Set language
	profile.set_language("Spanish");
	System.out.println("Identification details are "+profile.get_id());
	
        // Save the profile as XML
	saveFile("out.xml", profile.toString());
    }

    public static void main(String [] args) {
        Debug.setDebug( "UK.ac.seltavia.ics.followme.profile" , true );
	String test_name = "example.xml";
	if (args.length != 0) {
	    test_name = args[ 0 ];
	}

	new ProfileTest( test_name );
    }

    private String
    loadFile(String filename) {
        System.out.println("Loading XML source from "+filename);
	
        char [] testData = null;
	int length = 0;

	FileReader fr = null;
	try {
	    // The buffer is sized from the file's length in bytes, an upper bound on its characters,
	    // and read until full or the file ends; only the characters read make the string.
	    testData = new char[(int) (new File(filename)).length()];
	    fr = new FileReader(filename);
	    for (int n; length < testData.length && (n = fr.read(testData, length, testData.length - length)) > 0; ) length += n;
	} catch (java.io.IOException e) {
	    System.out.println("File IO Exception for "+filename+e);
	    System.exit(0);
	} finally {
	    try {
	        // The close in finally runs on both the normal and the error path; fr is still null
	        // when the FileReader constructor itself failed.
	        if (fr != null) fr.close();
	    } catch (java.io.IOException e) {
	        System.out.println("File Close Exception for "+filename+e);
		System.exit(0);
	    }
	}
	return(new String(testData, 0, length));
    }
    
    private void saveFile(String filename, String testData) {
        System.out.println("Saving XML source as "+filename);

	FileWriter fw = null;
	try {
	    fw = new FileWriter(filename);
	    fw.write(testData);
	} catch (java.io.IOException e) {
	    System.out.println("File IO Exception for "+filename+e);
	    System.exit(0);
	} finally {
	    try {
	        if (fw != null) fw.close();
	    } catch (java.io.IOException e) {
	        System.out.println("File Close Exception for "+filename+e);
		System.exit(0);
	    }
	}

    }

}
