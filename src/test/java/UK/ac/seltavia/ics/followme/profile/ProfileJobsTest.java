/*
 * Tests the profile programs and classes against the sample profile that sample locates. The four
 * programs run in child JVMs through run, which returns the exit code and the output together.
 * Each check then reads the printed lines, and for the ProfileTest programs it also parses the
 * out.xml they write, back through ProfileImpl, and hands it to assertChanged. The other cases
 * call ProfileImpl and StorableProfileImpl directly: a load that fails, a round trip through a
 * store in a temporary directory, and a suspend and resume. The viewer case walks the frame's
 * component tree with tabs and fields, and it is skipped when there is no display.
 */
package UK.ac.seltavia.ics.followme.profile;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;
import org.junit.Test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import UK.ac.seltavia.ics.followme.profile.viewer.ProfileViewer;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;
import UK.ac.seltavia.ics.followme.util.file.FileUtil;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.ispace.service.StoreFactoryImpl;
import UK.co.ansa.ispace.util.file.HexStringMapper;

/** P1: ProfileTest &lt;file&gt; (default package), P2: profile.test.ProfileTest &lt;file&gt;,
 *  P3: profile.test.StorableProfileTest &lt;file&gt; and P4: profile.viewer.ProfileViewer &lt;file&gt;
 *  on src/test/resources/profile/profile.xml; plus the load and store error paths. */
public class ProfileJobsTest {

    static String sample () throws Exception {
	// Resolves the resource on the class path and turns its URL into a file path, which the child
	// JVMs can open even though they start in another directory.
	return new File(ProfileJobsTest.class.getResource("/profile/profile.xml").toURI()).getPath();
    }

    /** Runs main in a new JVM in dir; returns exit code and output. */
    static String run (File dir, String prop, String main, String... args) throws Exception {
	// The child runs the current JVM's own java binary with the same class path, so it sees the
	// same compiled classes as this test.
	List<String> cmd = new ArrayList<String>();
	cmd.add(System.getProperty("java.home") + "/bin/java");
	// The optional -D property must come before the class name, or java would hand it to main as
	// an argument.
	if (prop != null) cmd.add(prop);
	cmd.add("-cp");
	cmd.add(System.getProperty("java.class.path"));
	cmd.add(main);
	for (String a : args) cmd.add(a);
	// Setting the working directory to dir puts any relative file the program writes, such as
	// out.xml, in the temporary directory. Merging stderr keeps error text in the result.
	Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
	// Reading all of the output before waitFor means the child cannot block on a full output pipe
	// while the test waits for it to exit.
	String out = new String(p.getInputStream().readAllBytes());
	// The exit code goes on the first line, so callers check for success with startsWith("0\n");
	// an exit of 1 with output "x" gives "1\nx".
	return p.waitFor() + "\n" + out;
    }

    /** The change both ProfileTest jobs make: the one e-mail replaced by the new one, Spanish. */
    static void assertChanged (Profile p) {
	// It also checks fields the programs do not change (uid, address and phone counts, full name),
	// so a writer that drops other parts of the profile fails.
	assertEquals("Spanish", p.get_language());
	assertEquals(1, p.length_email());
	// The single address left is the appended one, with its mailer attribute; the sample's own
	// address was deleted.
	assertEquals("user@mail.example", p.get_email(0).get_text());
	assertEquals("hal-9000", p.get_email(0).get_mailer());
	assertEquals("jsmith", p.get_uid());
	assertEquals(2, p.length_adr());
	assertEquals(2, p.length_tel());
	assertEquals("Jane Smith", p.get_id().get_fn());
    }

    static String checkProfileTest (String main) throws Exception {
	// Each call gets a fresh directory, so an out.xml left by another case cannot satisfy the
	// check.
	File dir = Files.createTempDirectory("profile").toFile();
	String text = run(dir, null, main, sample());
	assertTrue(text, text.startsWith("0\n"));
	// The three counts trace the edit: 1 address at first, 2 after the append, 1 after the delete.
	assertTrue(text, text.contains("Profile contains 1 Email objects."));
	assertTrue(text, text.contains("Profile contains 2 Email objects after append."));
	assertTrue(text, text.contains("Profile now contains 1 Email objects after delete."));
	assertTrue(text, text.contains("Identification details are FN=Jane Smith"));
	// Parsing the written file, and not just finding it, shows that the output is a well-formed
	// profile.
	assertChanged(new ProfileImpl(FileUtil.loadFile(new File(dir, "out.xml").getPath())));
	return text;
    }

    @Test(timeout = 30000) public void defaultPackageProfileTestWritesTheChangedProfile () throws Exception {
	// This name is a class in the default package.
	checkProfileTest("ProfileTest");
    }

    @Test(timeout = 30000) public void profileTestWritesTheChangedProfile () throws Exception {
	checkProfileTest("UK.ac.seltavia.ics.followme.profile.test.ProfileTest");
    }

    @Test(timeout = 30000) public void bothProfileTestsReadMultiByteText () throws Exception {
	File dir = Files.createTempDirectory("profile").toFile();
	File utf8 = new File(dir, "utf8.xml");
	// Writes a copy of the sample with one non-ASCII letter, encoded as UTF-8 on purpose, so the
	// bytes on disk do not depend on this JVM's default encoding.
	Files.write(utf8.toPath(), FileUtil.loadFile(sample()).replace("Example Ltd", "Ex\u00e4mple Ltd").getBytes("UTF-8"));
	for (String main : new String[] { "ProfileTest", "UK.ac.seltavia.ics.followme.profile.test.ProfileTest" }) {
	    // Both programs share the directory, so the earlier out.xml is deleted first; otherwise
	    // the second check could pass on the first program's file.
	    new File(dir, "out.xml").delete();
	    // The child's default encoding is set to match the UTF-8 file.
	    String text = run(dir, "-Dfile.encoding=UTF-8", main, utf8.getPath());
	    assertTrue(text, text.contains("Identification details are FN=Jane Smith"));
	    assertChanged(new ProfileImpl(FileUtil.loadFile(new File(dir, "out.xml").getPath())));
	}
    }

    @Test(timeout = 30000) public void storableProfileTestReadsTheStoredProfileBack () throws Exception {
	File dir = Files.createTempDirectory("ispace").toFile();
	// The store is placed in the fresh directory, which is also the child's working directory.
	String text = run(dir, "-Dispace.location=" + dir.getPath(),
	    "UK.ac.seltavia.ics.followme.profile.test.StorableProfileTest", sample());
	assertTrue(text, text.startsWith("0\n"));
	assertTrue(text, text.contains("Identification details are FN=Jane Smith"));
	// This line shows that the edit survived being stored and read back.
	assertTrue(text, text.contains("Stored profile has language Spanish and 1 Email objects."));
    }

    static void fields (Component c, List<String> out) {
	// Collects the text of every text field depth-first, in component order.
	if (c instanceof JTextField) out.add(((JTextField) c).getText());
	if (c instanceof Container) for (Component k : ((Container) c).getComponents()) fields(k, out);
    }

    static JTabbedPane tabs (Component c) {
	// Returns the first tabbed pane found depth-first, or null if there is none.
	if (c instanceof JTabbedPane) return (JTabbedPane) c;
	if (c instanceof Container) for (Component k : ((Container) c).getComponents()) {
	    JTabbedPane t = tabs(k);
	    if (t != null) return t;
	}
	return null;
    }

    @Test(timeout = 30000) public void profileViewerShowsTheProfileFields () throws Exception {
	// Skips the case instead of failing it on a headless machine, where no frame can be made.
	assumeFalse(GraphicsEnvironment.isHeadless());
	// main runs in this JVM, so its frame can be found and inspected here.
	ProfileViewer.main(new String[] { sample() });
	final List<String> shown = new ArrayList<String>();
	// Components are read on the event thread. Disposing each viewer frame here keeps it from
	// lingering into later cases.
	SwingUtilities.invokeAndWait(new Runnable() { public void run () {
	    for (Frame f : Frame.getFrames()) {
		if (!(f instanceof ProfileViewer)) continue;
		JTabbedPane t = tabs(f);
		for (int i = 0; i < t.getTabCount(); i++) fields(t.getComponentAt(i), shown);
		f.dispose();
	    }
	}});
	// Each value must be the whole text of some field, because List.contains compares whole
	// strings.
	for (String s : new String[] { "jsmith", "English", "Jane Smith", "Smith", "JS", "1 High St",
				       "+44 117 000 0001", "jane@example.org", "Example Ltd", "ABCDEF0123" })
	    assertTrue(s + " in " + shown, shown.contains(s));
    }

    @Test(timeout = 30000) public void profileViewerUsageAndParseError () throws Exception {
	File dir = Files.createTempDirectory("profile").toFile();
	String text = run(dir, null, "UK.ac.seltavia.ics.followme.profile.viewer.ProfileViewer");
	// With no argument the viewer prints its usage and still exits with 0.
	assertTrue(text, text.startsWith("0\nUsage: java ProfileViewer filename"));
	File bad = new File(dir, "bad.xml");
	// The ID element is never closed.
	FileUtil.saveFile(bad.getPath(), "<PROFILE>\n<ID>\n</PROFILE>\n");
	text = run(dir, null, "UK.ac.seltavia.ics.followme.profile.viewer.ProfileViewer", bad.getPath());
	assertTrue(text, text.startsWith("0\nParse exception on instantiating Profile."));
	assertTrue(text, text.contains(" at line 3"));
    }

    @Test public void failedLoadLeavesAnEmptyProfileWithAnId () throws Exception {
	ProfileImpl p = new ProfileImpl(FileUtil.loadFile(sample()));
	// Loading malformed text into a profile that already holds data must throw.
	try { p.load("<PROFILE><ID></PROFILE>"); fail(); }
	catch (ParseException expected) { }
	// After the failed load the earlier addresses are gone, yet set_id still works on the emptied
	// profile.
	assertEquals(0, p.length_email());
	ID id = new ID();
	id.set_fn("New Name");
	p.set_id(id);
	assertEquals("New Name", p.get_id().get_fn());
	// A null ID is refused with a NullPointerException.
	try { p.set_id(null); fail(); }
	catch (NullPointerException expected) { }
    }

    @Test public void storedProfileIsReadBackAndMissingOneIsEmpty () throws Exception {
	File dir = Files.createTempDirectory("ispace").toFile();
	// Builds a store over the temporary directory and takes its root directory, which holds the
	// profiles by name.
	StoreFactoryImpl factory = StoreFactoryImpl.newUnwrapped(dir.getPath(), new HexStringMapper());
	factory.init("");
	Directory root = factory.newStore("Ispace1").getRootDirectory();
	StorableProfileImpl p = new StorableProfileImpl(root, "P");
	// A name with nothing stored under it gives an empty profile, not an error.
	assertEquals(0, p.length_email());
	p.load(FileUtil.loadFile(sample()));
	p.set_uid("jane");
	p.commit();
	// A new object on the same name must read what commit wrote, which shows the data came from
	// the store and not from p.
	StorableProfileImpl q = new StorableProfileImpl(root, "P");
	assertEquals("jane", q.get_uid());
	assertEquals("English", q.get_language());
	assertEquals(2, q.length_tel());
	assertEquals("+44 1225 000 002", q.get_tel(1).get_text());
	// A null directory is refused with IllegalArgumentException.
	try { new StorableProfileImpl(null, "P"); fail(); }
	catch (IllegalArgumentException expected) { }
	// Stores malformed text under Bad, so that constructing a profile on that name fails while
	// parsing.
	root.copyInto("Bad", "<PROFILE><ID></PROFILE>");
	try { new StorableProfileImpl(root, "Bad"); fail(); }
	catch (ParseException expected) { }
    }

    @Test public void setterChangeSurvivesSuspendAndResume () throws Exception {
	ProfileImpl p = new ProfileImpl(FileUtil.loadFile(sample()));
	p.set_language("Spanish");
	// A setter's change that was never saved must still be there after suspend and resume.
	p.suspend();
	p.resume();
	assertEquals("Spanish", p.get_language());
    }
}
