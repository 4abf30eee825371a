/*
 * Round-trips a profile through an ISpace store. createISpace builds a store factory rooted at the
 * ispace.location directory and returns the root directory of a new store named Ispace1. A
 * StorableProfileImpl named TestProfile is opened there, filled from the XML file, changed by
 * alterProfile, committed and stopped. A second instance with the same directory and name is then
 * opened and its id printed, so this last step depends on what the first instance committed.
 * Failures print or trace a message and exit with status 0.
 */
package UK.ac.seltavia.ics.followme.profile.test;

import UK.ac.seltavia.ics.followme.profile.Email;
import UK.ac.seltavia.ics.followme.profile.Profile;
import UK.ac.seltavia.ics.followme.profile.StorableProfileImpl;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;
import UK.ac.seltavia.ics.followme.util.file.FileUtil;
import UK.co.ansa.flexinet.cluster.Nucleus;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.ispace.ISException;
import UK.co.ansa.ispace.Store;
import UK.co.ansa.ispace.service.StoreFactoryImpl;
import UK.co.ansa.ispace.util.file.HexStringMapper;

public class StorableProfileTest {
    protected StoreFactoryImpl storeFactory = null;
    protected String           iSDirectoryName = null;

    protected final String DEFAULT_ISPACE_DIR = ".";

    public StorableProfileTest(String filename) {

        Directory iSDirectory = createISpace("Ispace1");

	// Test no exists
	StorableProfileImpl fsp = null;
	try {
	    // Opened before any data is loaded, so this step covers the case where no profile of this
	    // name is stored yet.
	    fsp = new StorableProfileImpl(iSDirectory, "TestProfile");
	} catch (ParseException e) {
	    System.out.println("Unable to create EMPTY profile. Threw "+e);
	    System.exit(0);
	}	
        try {
	  // Parse and assign
	  fsp.load( FileUtil.loadFile( filename ) );
        } catch (ParseException e) {
            System.out.println("Parse exception on LOADING Profile. Threw "+e);
            System.exit(0);
        }
	alterProfile(fsp);
        // commit and stop come before the second constructor call, which is meant to rebuild the
        // profile from the stored data.
        fsp.commit();
	fsp.stop();
	fsp = null;

	// Now create it from the data in the ISpace
	fsp = null;
	try {
	    fsp = new StorableProfileImpl(iSDirectory, "TestProfile");
	} catch (ParseException e) {
	    System.out.println("Unable to create profile from data in ISpace. Threw "+e);
	    System.exit(0);
	}	
	System.out.println("Identification details are "+fsp.get_id());
	System.out.println("Stored profile has language "+fsp.get_language()+" and "+fsp.length_email()+" Email objects.");
	fsp.stop();
    }

    public static void main(String [] args) {
        Debug.setDebug( "UK.ac.seltavia.ics.followme.profile.test" , true );
	String filename = "example.xml";
	if (args.length != 0) {
	    filename = args[ 0 ];
	}

	new StorableProfileTest( filename );
    }

    private Directory createISpace(String storeName)
    {
	Store
	    store;

	HexStringMapper
	    topDirMapper = new HexStringMapper();
    	
	try
	{
	    // Try to find the ispace.location property
	    iSDirectoryName = System.getProperty( "ispace.location", DEFAULT_ISPACE_DIR );
	    if (Debug.enabled) Debug.trace(this,"IS location is "+iSDirectoryName);
	    
	    if (Debug.enabled) Debug.trace(this,"Creating new StoreFactory");

	    // Create the store factory
	    storeFactory = StoreFactoryImpl.newUnwrapped( iSDirectoryName,
								       topDirMapper );

	    // The factory is wrapped before init; both calls sit in the same try, so a failure in
	    // either one exits.
	    Nucleus.wrapCapsule( storeFactory );

	    // Start the store factory
	    storeFactory.init( "" );
	}
	catch (ISException e)
	{
	    if (Debug.enabled) Debug.fatal(this,"StoreFactory creation failed: "+e);
	    System.exit(0);
	}
	
	if (Debug.enabled) Debug.trace(this,"Attempting to create ISpace with name"+storeName);

	Directory iSDirectory = null;
	store = null;

	try
	{
	    // Create a new store in this factory
	    store = storeFactory.newStore( storeName );
	    if (Debug.enabled) Debug.trace(this,"created new store for PA");
	    
	    // Get the root directory of the store
	    iSDirectory = store.getRootDirectory();
	}
	catch (ISException e)
	{
	    if (Debug.enabled) Debug.fatal(this,"newStore threw exception: "+e);
	    System.exit(0);
	}
	if (Debug.enabled) Debug.trace(this,"Created ISpace Store with name"+store.getName());

	return iSDirectory;
    }

    private void alterProfile(Profile profile) {
        Email email = new Email();
	System.out.println("Instantiated new Email object.");
	email.set_text("user@mail.example");
	email.set_type("POP3");
	email.set_mailer("hal-9000");
        // Same edits as in ProfileTest: append at the current count, null at position 0, then the
        // language, so the committed profile differs from the loaded file.
        profile.set_email(email, profile.length_email());
	System.out.println("Profile contains "+profile.length_email()+" Email objects after append.");
        profile.set_email(null, 0);
	System.out.println("Profile now contains "+profile.length_email()+" Email objects after delete.");
	// Set language
	profile.set_language("Spanish");
	System.out.println("Identification details are "+profile.get_id());
	

    }
}
