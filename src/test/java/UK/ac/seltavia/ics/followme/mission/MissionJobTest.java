package UK.ac.seltavia.ics.followme.mission;

import static org.junit.Assert.*;
import org.junit.Test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import UK.ac.seltavia.ics.followme.prerelease.viewer.MissionEditorFrame;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;

/** N1, N2, N5: MissionImpl runs a mission file: the object factory makes its objects by the RULEs, and
 *  its script reads a data object and writes into and reads back from the ISpace; then the
 *  rule table's and the object factory's rules; the mission editor's file commands. */
public class MissionJobTest {

    @Test(timeout = 20000) public void runsAMissionFile () throws Exception {
	System.setProperty("ispace.location", Files.createTempDirectory("ispace").toString());
	PrintStream out = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	System.setOut(new PrintStream(printed, true));
	try {
	    MissionImpl.main(new String[] { "src/test/resources/mission/hello-mission.xml" });
	    while (!printed.toString().contains("ISpace note")) Thread.sleep(100);
	} finally {
	    System.setOut(out);
	}
	assertTrue(printed.toString().contains("shopping list has 2 items"));
	assertTrue(printed.toString().contains("ISpace note: first item: tea"));
    }

    /** N2: MissionTest runs the mission on the dummy PA and TA, which end the program when it
     *  finishes, so it runs in a JVM of its own. */
    @Test(timeout = 30000) public void runsAMissionOnTheDummyAgents () throws Exception {
	Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
	    "-cp", System.getProperty("java.class.path"),
	    "-Dispace.location=" + Files.createTempDirectory("ispace"),
	    "UK.ac.seltavia.ics.followme.mission.test.MissionTest",
	    "src/test/resources/mission/hello-mission.xml").redirectErrorStream(true).start();
	String printed = new String(p.getInputStream().readAllBytes());
	assertEquals(0, p.waitFor());
	assertTrue(printed, printed.contains("ISpace note: first item: tea"));
    }

    @Test public void rulesMapTagsToClassesForTheObjectFactory () throws Exception {
	Ruletable rules = new Ruletable();
	rules.put("\"java.lang.StringBuffer\" implements NOTE");
	assertEquals("java.lang.StringBuffer", rules.get("NOTE"));
	for (String bad : new String[] { "java.lang.StringBuffer is NOTE", "java.lang.StringBuffer implements" })
	    try {
		rules.put(bad);
		fail(bad);
	    } catch (ParseException expected) { }

	OFImpl factory = new OFImpl(rules);
	assertEquals("x", factory.create("NOTE", "n", new Object[] { "x" }).toString());
	assertTrue(factory.create("java.util.Vector", "v") instanceof java.util.Vector);
	assertFalse(factory.constructorExists("NOTE", new Object[] { Boolean.TRUE }));
	try {
	    factory.create("NOTE", "n", new Object[] { Boolean.TRUE });
	    fail();
	} catch (NoSuchMethodException expected) { }
	try {
	    factory.create("NOSUCHTAG", "n");
	    fail();
	} catch (ClassNotFoundException expected) { }
    }

    /** N5: the editor loads a whole file, multi-byte text and all; after an Open whose read fails,
     *  Save writes to the file the text came from, not the failed one; a failed save is shown. */
    @Test(timeout = 30000) public void theEditorOpensAndSavesFiles () throws Exception {
	MissionEditorFrame f = new MissionEditorFrame("Editor", new MissionDef("M", "m", "old"), "/ICSC");
	Path dir = Files.createTempDirectory("editor");
	File a = dir.resolve("a.txt").toFile(), missing = dir.resolve("missing.txt").toFile();
	byte[] text = "naïve café\nline two\n".getBytes();
	Files.write(a.toPath(), text);
	choose(f, "Open", a);
	assertEquals(new String(text), f.getText());
	choose(f, "Open", missing);
	SwingUtilities.invokeAndWait(() -> item(f, "Save").doClick());
	assertFalse(missing.exists());

	SwingUtilities.invokeLater(() -> f.saveText(dir.resolve("no/such.txt").toFile()));
	JDialog error = null;
	for (int i = 0; i < 50 && error == null; i++) {
	    Thread.sleep(100);
	    for (Window w : Window.getWindows())
		if (w.isVisible() && w instanceof JDialog && "Error".equals(((JDialog) w).getTitle())) error = (JDialog) w;
	}
	assertNotNull("a failed save shows no error", error);
	SwingUtilities.invokeAndWait(error::dispose);
	f.dispose();
    }

    static JMenuItem item (JFrame f, String text) {
	for (int i = 0; i < f.getJMenuBar().getMenuCount(); i++)
	    for (Component c : f.getJMenuBar().getMenu(i).getMenuComponents())
		if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
	return null;
    }

    /** Picks the menu item, then the given file in the file chooser it opens. */
    static void choose (JFrame f, String menuItem, File file) throws Exception {
	SwingUtilities.invokeLater(() -> item(f, menuItem).doClick());
	JFileChooser chooser = null;
	while (chooser == null) {
	    Thread.sleep(100);
	    for (Window w : Window.getWindows())
		if (w.isVisible() && w instanceof JDialog) chooser = chooser(w);
	}
	JFileChooser c = chooser;
	SwingUtilities.invokeAndWait(() -> { c.setSelectedFile(file); c.approveSelection(); });
	SwingUtilities.invokeAndWait(() -> { });
    }

    static JFileChooser chooser (Component c) {
	if (c instanceof JFileChooser) return (JFileChooser) c;
	if (c instanceof Container)
	    for (Component k : ((Container) c).getComponents()) {
		JFileChooser found = chooser(k);
		if (found != null) return found;
	    }
	return null;
    }
}
