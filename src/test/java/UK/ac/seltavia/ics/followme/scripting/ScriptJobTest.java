/*
 * Tests the script interpreter and the HTML tools by running them in this JVM and reading what
 * they print. printedBy points System.out at a buffer, runs an action and polls until a marker
 * appears, because Script runs a script on a thread of its own and may return before the script
 * finishes. script writes inline source to a temporary file for Script.main, and ioMain reaches
 * the io classes' main methods by reflection. Form cases press the OK buttons of visible frames
 * with pressOK. hideWindows first hides frames left by earlier cases, since those frames stay open
 * for the rest of the JVM's life.
 */
package UK.ac.seltavia.ics.followme.scripting;

import static org.junit.Assert.*;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import java.nio.file.Files;

/** S1-S5: Script runs a script file (functions, loops, arrays, a Java object) in its own thread,
 *  a syntax error is reported with its place, typed lines run one by one through the console,
 *  HTMLFilter drops the closing tags HTML leaves out, HTMLRenderer prints a submitted form's
 *  properties, and a script reads what is submitted on its form; then the language's rules. */
public class ScriptJobTest {

    static String script (String text, String until) throws Exception {
	// createTempFile gives each script a unique name, so cases never share a file.
	File f = File.createTempFile("script", ".js");
	Files.writeString(f.toPath(), text);
	return run(f.getPath(), until);
    }

    static String run (String file, String until) throws Exception {
	return printedBy(() -> Script.main(new String[] { file }), until);
    }

    /**
     * Unlike Runnable, Action may throw checked exceptions, so a lambda can call main directly.
     */
    interface Action { void run () throws Exception; }

    /** What the action prints, once it has printed `until` (waiting up to 10 s for it). */
    static String printedBy (Action action, String until) throws Exception {
	PrintStream out = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	// Auto-flush sends each println to the buffer at once, so the polling loop sees it.
	System.setOut(new PrintStream(printed, true));
	try {
	    action.run();
	    // Polls every 100 ms, at most 100 times (about 10 s). If the marker never appears, the
	    // loop simply ends and the asserts decide.
	    for (int i = 0; i < 100 && !printed.toString().contains(until); i++) Thread.sleep(100);
	} finally {
	    // Restored in finally, so an action that throws does not leave later cases printing into
	    // this buffer.
	    System.setOut(out);
	}
	return printed.toString();
    }

    /** Runs the main of a class in scripting.io, which need not be public. */
    static void ioMain (String name, String arg) throws Exception {
	// getMethod finds the public main even when its class is not public.
	Method main = Class.forName("UK.ac.seltavia.ics.followme.scripting.io." + name)
	    .getMethod("main", String[].class);
	// Without this, invoking a method of a non-public class from another package fails with
	// IllegalAccessException.
	main.setAccessible(true);
	// The cast to Object makes the array a single argument; otherwise invoke would spread it as
	// its varargs.
	main.invoke(null, (Object) new String[] { arg });
    }

    @Test(timeout = 20000) public void runsAScriptFile () throws Exception {
	// The marker is the last line the checks need, so the earlier lines have already been printed
	// when the wait ends.
	String printed = run("src/test/resources/scripting/hello.js", "Java object");
	assertTrue(printed, printed.contains("sum 1..10 = 55"));
	assertTrue(printed, printed.contains("fact(5) = 120"));
	assertTrue(printed, printed.contains("array = x,z, length = 3"));
	assertTrue(printed, printed.contains("Java object: Howard"));
    }

    @Test(timeout = 20000) public void reportsWhereASyntaxErrorIs () throws Exception {
	String printed = script("var x = 1;\nx = (2 + ;\n", "line 2");
	assertTrue(printed, printed.contains("line 2"));
    }

    @Test(timeout = 20000) public void runsTypedLinesOneByOne () throws Exception {
	InputStream in = System.in;
	// Standard input is replaced before the script starts. The second typed line uses y from the
	// first, so the console must keep state between lines.
	System.setIn(new ByteArrayInputStream("var y = 6 * 7\nconsole.writeln('typed ' + y)\n".getBytes()));
	try {
	    String printed = run("src/test/resources/scripting/repl.js", "bye");
	    assertTrue(printed, printed.contains("typed 42"));
	} finally {
	    System.setIn(in);
	}
    }

    @Test(timeout = 20000) public void filtersClosingTagsOutOfHTML () throws Exception {
	// HTMLFilter's main is package-private in scripting.io, so ioMain reaches it by reflection;
	// the checks cover the whole output it prints.
	String printed = printedBy(() -> ioMain("HTMLFilter", "src/test/resources/scripting/page.html"), "");
	assertTrue(printed, printed.contains("<P>Hello"));
	assertFalse(printed, printed.contains("</P>"));
	assertFalse(printed, printed.contains("</OPTION>"));
    }

    /** Presses the OK button of every window shown, once one is. */
    static void pressOK () throws Exception {
	java.util.List<AbstractButton> ok = new java.util.ArrayList<>();
	// Waits in 200 ms steps until some visible frame shows an OK button, then collects every such
	// button.
	while (ok.isEmpty()) {
	    Thread.sleep(200);
	    for (Frame f : Frame.getFrames()) if (f.isVisible()) buttons(f, ok);
	}
	// Each click runs on the event thread, one after another.
	for (AbstractButton b : ok) SwingUtilities.invokeAndWait(() -> b.doClick());
    }

    static void buttons (Component c, java.util.List<AbstractButton> ok) {
	// Only a JButton whose text is exactly OK counts.
	if (c instanceof JButton && "OK".equals(((JButton) c).getText())) ok.add((JButton) c);
	if (c instanceof Container) for (Component k : ((Container) c).getComponents()) buttons(k, ok);
    }

    @Test(timeout = 30000) public void rendersAFormAndPrintsWhatIsSubmitted () throws Exception {
	String printed = printedBy(() -> {
	    // HTMLRenderer is given a URI string, not a file path.
	    ioMain("HTMLRenderer", new File("src/test/resources/scripting/page.html").toURI().toString());
	    pressOK();
	}, "colour=blue");
	assertTrue(printed, printed.contains("colour=blue"));
	assertTrue(printed, printed.contains("name=Howard"));
    }

    @Test(timeout = 30000) public void aScriptReadsWhatIsSubmittedOnItsForm () throws Exception {
	String printed = printedBy(() -> {
	    Script.main(new String[] { "src/test/resources/scripting/form.js" });
	    pressOK();
	}, "submitted");
	assertTrue(printed, printed.contains("submitted: who = Howard, tea = yes"));
    }

    /** Hides the windows other cases left open, so that pressOK presses only this case's own. */
    static void hideWindows () throws Exception {
	for (Frame f : Frame.getFrames()) SwingUtilities.invokeAndWait(() -> f.setVisible(false));
    }

    @Test(timeout = 30000) public void aSelectionListSubmitsTheValueOfItsOption () throws Exception {
	// Hiding first means pressOK cannot press an OK button on a form left by another case.
	hideWindows();
	File page = File.createTempFile("page", ".html");
	// The option selected by default has the VALUE t and the text tea, so the submitted value must
	// be the VALUE attribute.
	Files.writeString(page.toPath(), "<HTML><BODY><FORM ACTION=\"go\">Drink: <SELECT NAME=\"drink\">"
	    + "<OPTION VALUE=\"t\" SELECTED>tea</OPTION><OPTION VALUE=\"c\">coffee</OPTION></SELECT>"
	    + "<INPUT TYPE=\"submit\" NAME=\"ok\" VALUE=\"OK\"></INPUT></FORM></BODY></HTML>");
	String printed = printedBy(() -> {
	    ioMain("HTMLRenderer", page.toURI().toString());
	    pressOK();
	}, "drink=");
	// Hides this case's frame too, for the cases that follow.
	hideWindows();
	// Requiring a line end right after t rules out a longer value such as tea; both line-end
	// styles are accepted.
	assertTrue(printed, printed.contains("drink=t\n") || printed.contains("drink=t\r\n"));
    }

    @Test(timeout = 30000) public void aSecondFormSentToTheSameFrameSubmitsOnlyItsOwnFields () throws Exception {
	hideWindows();
	// Builds FormXML from the script through Packages, the script's way in to Java classes.
	String forms = "new Packages.UK.ac.seltavia.ics.followme.scripting.forms.FormXML(";
	File f = File.createTempFile("form", ".js");
	// Two forms both have a radio button named tea, yes in the first and no in the second, and
	// both are sent on one connection. The observer's update sets submitted, the loop waits for
	// it, and the second form must report no.
	Files.writeString(f.toPath(),
	    "var first = " + forms + "'<form action=\"a\"><input type=\"radio\" name=\"tea\" value=\"yes\" checked=\"true\"/></form>');\n" +
	    "var form = " + forms + "'<form action=\"b\"><input type=\"radio\" name=\"tea\" value=\"no\" checked=\"true\"/>" +
	    "<input type=\"submit\" name=\"ok\" value=\"OK\"/></form>');\n" +
	    "var submitted = false;\n" +
	    "function update(o, arg) { submitted = true; }\n" +
	    "form.addObserver(this);\n" +
	    "var conn = new Packages.UK.ac.seltavia.ics.followme.scripting.forms.FormConnection();\n" +
	    "conn.send(first, first, null);\n" +
	    "conn.send(form, form, null);\n" +
	    "while (!submitted) sleep();\n" +
	    "console.writeln('second form submitted: tea = ' + form.tea);\n" +
	    "conn.close();\n");
	String printed = printedBy(() -> {
	    Script.main(new String[] { f.getPath() });
	    pressOK();
	}, "second form submitted");
	assertTrue(printed, printed.contains("second form submitted: tea = no"));
    }

    @Test(timeout = 20000) public void arraysOfAGivenLengthAndXMLChildrenOutOfRange () throws Exception {
	// new Array(3) has length 3, while new Array('x') has one element, x. o[3] is past the last of
	// the three children.
	String printed = script(
	    "var a = new Array(3); var b = new Array('x');\n" +
	    "console.writeln('arrays ' + a.length + ' ' + b.length + ' ' + b);\n" +
	    "var o = new XML('<order><item/><item/><note/></order>');\n" +
	    "var c = o[3];\n",
	    "out of bounds");
	assertTrue(printed, printed.contains("arrays 3 1 x"));
	assertTrue(printed, printed.contains("Array index out of bounds"));
    }

    @Test(timeout = 20000) public void operatorsScopesAndControlFlow () throws Exception {
	// Traced: the loop skips even i and breaks at 9, so s is 1357. with makes v equal 15, the
	// while loop stops at n equal to 4, t becomes yes!, 7 % 3 is 1 and 1 + 2 * 3 is 7.
	String printed = script(
	    "var s = '';\n" +
	    "for (var i = 0; i < 10; i++) { if (i % 2 == 0) continue; if (i > 7) break; s = s + i; }\n" +
	    "var x = 'global';\n" +
	    "function f() { var x = 'local'; return x; }\n" +
	    "var o = new Object(); o.v = 5;\n" +
	    "with (o) { v = v * 3; }\n" +
	    "var n = 0; while (true) { n++; if (n == 4) break; }\n" +
	    "var t = (1 < 2 && !false) ? 'yes' : 'no';\n" +
	    "if (s == '1357') t = t + '!'; else t = 'no';\n" +
	    "console.writeln('result ' + s + ' ' + f() + ' ' + x + ' ' + o.v + ' ' + n + ' ' + t + ' ' + (7 % 3) + ' ' + (1 + 2 * 3));\n",
	    "result");
	assertTrue(printed, printed.contains("result 1357 local global 15 4 yes! 1 7"));
    }

    @Test(timeout = 20000) public void xmlAccessorsAndJavaFieldAssignment () throws Exception {
	// tag gives the element name and length the number of children, 3. The field of a Java object
	// is assigned from the script.
	String printed = script(
	    "var o = new XML('<order><item/><item/><note/></order>');\n" +
	    "var k = new Packages.KnockKnock(); k.whosThere = 'Bob';\n" +
	    "console.writeln('xml ' + o.tag + ' ' + o.length + ' ' + k.whosThere);\n",
	    "xml");
	assertTrue(printed, printed.contains("xml order 3 Bob"));
    }

    @Test(timeout = 20000) public void substringAndUnescapeOfOrdinaryText () throws Exception {
	// substring(1, 5) gives ello and substring(3, 1) gives el, so reversed bounds are swapped. The
	// expected text shows two spaces before 1ABC: one from the separator, one from %20.
	String printed = script(
	    "var s = 'hello';\n" +
	    "console.writeln('text ' + s.substring(1, 5) + ' ' + s.substring(3, 1) + ' ' + unescape('%201%41BC') + ' ' + unescape(escape('x 2d')));\n",
	    "text");
	assertTrue(printed, printed.contains("text ello el  1ABC x 2d"));
    }

    @Test(timeout = 20000) public void aReturnWithoutAValueEndsTheFunction () throws Exception {
	// f(1) returns before the writeln, so not ended must never print.
	String printed = script(
	    "function f(x) { if (x > 0) return; console.writeln('not ended'); }\n" +
	    "f(1);\n" +
	    "console.writeln('after f');\n",
	    "after f");
	assertTrue(printed, printed.contains("after f"));
	assertFalse(printed, printed.contains("not ended"));
    }
}
