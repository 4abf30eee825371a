/*
 * Runs a mission script given as XML. start joins the text of selected child elements and creates
 * a ScriptGlobal. It then initialises that global, evaluates the text, clears pending and starts
 * it. stop, suspend, resume and isFinished forward to that global, so start must run before all of
 * them except isFinished. contact queues platform messages for the global and wakes it. main runs
 * a file from the command line, either as a mission document or as plain script text.
 */
package UK.ac.seltavia.ics.followme.scripting;

import DE.fast.followme.useraccess.Connection;

import UK.ac.seltavia.ics.followme.agent.Contactable;
import UK.ac.seltavia.ics.followme.mission.MissionElementIface;
import UK.ac.seltavia.ics.followme.mission.Moveable;
import UK.ac.seltavia.ics.followme.util.dom.DOMUtil;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;
import com.ms.xml.util.StringInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;

/**
 *	Defines Scripts. Scripts are defined in XML.<BR> All of the code is in the Script tags.
 */

public class Script implements Moveable, Contactable {

	/**
	 * Index into options and the parsed flag array; it marks the "x" option.
	 */
	public static final transient int	XML 	= 0;

	public static final transient String[]	options	= {
		"x"
	};

	public transient Element	element;	// Element when parsed from mission file
	/**
	 * script only grows, so calling start twice appends the element text a second time.
	 */
	public transient String		script	= "";

	public MissionElementIface		mission;
	public ScriptGlobal			global	= null;

	/**
	 *	Constructor for general use
	 */
	public Script() {
	}

	/**
	 *	Constructor for Element, parsed from mission document
	 */
	public Script(MissionElementIface _mi, Element _el) {
		mission = _mi;
		element = _el;
	}

	/**
	 *	Constructor for XML string
	 */
	public Script(MissionElementIface _mi, String script) throws com.ms.xml.parser.ParseException {
		mission = _mi;
		Document doc = new Document();
		doc.load(new StringInputStream(script));
		element = doc.getRoot();
	}

	/**
	 *	Starts the script. Creates ScriptGlobal and starts it.
	 */
	public void start() {
		Enumeration elems;
		Element elem;
		int type;
		elems = element.getElements();
		while (elems.hasMoreElements()) {
			elem = (Element)elems.nextElement();
			type = elem.getType();
			// only element types CDATA and PCDATA contribute script text
			if (type == Element.CDATA || type == Element.PCDATA) {
				script += elem.getText();
			}
		}
		global = new ScriptGlobal(mission);
		// init must come before eval. pending is cleared only after eval has taken in the whole
		// script, and start comes after that.
		global.init();
		global.eval(script);
		global.pending = false;
		global.start();
	}

	/**
	 *	Stops the script
	 */
	public void stop() {
		// Only suspends the global, exactly like suspend; before start, global is null and this
		// throws NullPointerException.
		global.suspend();
	}

	/**
	 *	Suspends execution
	 */
	public void suspend() {
		global.suspend();
	}

	/**
	 *	Resume from Suspension
	 */
	public void resume() {
		global.resume();
	}

	/**
	 *	Whether the script has completed or not
	 */
	public boolean isFinished() {
		// Reports false until start has created the global.
		if (global != null)
			return global.isFinished();
		else
			return false;
	}

	/**
	 *	Communication from the platform
	 */
	public boolean contact(Connection conn) {
		if (global == null) {
			System.err.println("WARNING: missing global context");
			return false;
		}
		// Message layout is name, global, connection. A null global is reported and the contact
		// refused.
		Object[] message = new Object[3];
		message[0] = "contact";
		message[1] = global;
		message[2] = conn;
		// Locks on the global while pushing, which serialises the push with any other code that
		// synchronises on it.
		synchronized(global) {
			global.messages.push(message);
		}
		// The wake comes after the push, so the message is already queued when the global wakes.
		global.wake();
		return true;
	}

	public static void main(String argv[]) {
		boolean[] ops = new boolean[options.length];
		String file = null;
		int i, j;

		System.out.println("Copyright (c) 1998 Example Labs.");
		for (i = 0; i < ops.length; i++)
			ops[i] = false;
		// Each argument that matches an option sets its flag. The first one that matches none is
		// taken as the file and ends the scan, so later arguments are ignored. "x m.xml" sets the
		// XML flag and uses m.xml; with no file, nothing runs.
		for (i = 0; i < argv.length; i++) {
			for (j = 0; j < options.length; j++) {
				if (options[j].equals(argv[i])) {
					ops[j] = true;
					break;
				}
			}
			// j reaches options.length only when the inner loop found no matching option.
			if (j == options.length) {
				file = argv[i];
				break;
			}
		}
		if (file != null) {
			try {
				File input = new File(file);
				if (ops[XML]) {
					BufferedInputStream stream = new BufferedInputStream(new FileInputStream(input));
					Document doc = new Document();
					try { doc.load(stream); } finally { stream.close(); }
					Element el = doc.getRoot();
					String name = el.getTagName().getName();
					// The root must be a mission tag, in either case. Only the first script child
					// is written back to XML text and run, with no mission attached.
					if (name.equals("mission") || name.equals("MISSION")) {
						Enumeration elems = el.getElements();
						String tagname;
						while (elems.hasMoreElements()) {
							el = (Element)elems.nextElement();
							// Children without a tag name get "", so the comparison below never
							// meets null.
							if (el.getTagName() != null) {
								tagname = el.getTagName().getName();
							} else {
								tagname = "";
							}
							if (tagname.equals("script") || tagname.equals("SCRIPT")) {
								String script = DOMUtil.toString(el);
								Script scr = new Script(null, script);
								scr.start();
								break;
							}
						}
					} else {
						System.out.println("Mission not found");
					}
				} else {
					// Without the x flag, the file is plain script text; it is evaluated directly
					// and then run on a new thread.
					BufferedReader 	reader 	= new BufferedReader(new FileReader(input));
					ScriptGlobal	global	= new ScriptGlobal();
					global.init();
					global.eval(reader);
					global.pending = false;
					new Thread(global).start();
				}
			}
			catch (com.ms.xml.parser.ParseException e) { System.err.println(e); }
			catch (IOException e) { System.err.println(e); }
		}
	}


}
