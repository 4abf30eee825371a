package UK.ac.seltavia.ics.followme.scripting;

import static org.junit.Assert.*;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

/** S1: Script runs a script file (functions, loops, arrays, a Java object) in its own thread;
 *  a syntax error is reported with its place. */
public class ScriptJobTest {

    static String run (String file, String until) throws Exception {
	PrintStream out = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	System.setOut(new PrintStream(printed, true));
	try {
	    Script.main(new String[] { file });
	    for (int i = 0; i < 100 && !printed.toString().contains(until); i++) Thread.sleep(100);
	} finally {
	    System.setOut(out);
	}
	return printed.toString();
    }

    @Test(timeout = 20000) public void runsAScriptFile () throws Exception {
	String printed = run("src/test/resources/scripting/hello.js", "Java object");
	assertTrue(printed, printed.contains("sum 1..10 = 55"));
	assertTrue(printed, printed.contains("fact(5) = 120"));
	assertTrue(printed, printed.contains("array = x,z, length = 3"));
	assertTrue(printed, printed.contains("Java object: Howard"));
    }

    @Test(timeout = 20000) public void reportsWhereASyntaxErrorIs () throws Exception {
	File f = File.createTempFile("bad", ".js");
	Files.writeString(f.toPath(), "var x = 1;\nx = (2 + ;\n");
	String printed = run(f.getPath(), "line 2");
	assertTrue(printed, printed.contains("line 2"));
    }
}
