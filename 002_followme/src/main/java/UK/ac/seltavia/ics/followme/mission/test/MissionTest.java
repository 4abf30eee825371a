/*
 * Runs a mission XML file against a dummy PA and a dummy TA. It loads the file, parses it into a
 * MissionDef, builds a MissionImpl over the dummy PA's ISpace and starts it.
 */
package UK.ac.seltavia.ics.followme.mission.test;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.mission.MissionImpl;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.file.FileUtil;
import UK.co.ansa.ispace.Directory;

public class MissionTest {

	private MissionTest() {
	}

	
	public static void main(String[] args) {
		// Debug output for the mission and scripting I/O packages is turned on before anything is
		// created, so their traces appear.
		Debug.setDebug("UK.ac.seltavia.ics.followme.mission", true);
		Debug.setDebug("UK.ac.seltavia.ics.followme.scripting.io", true);
		if ( args.length < 1 || args.length > 2 ) {
			System.out.println(
				"Usage: java MissionImpl <filename> - to execute Mission XML file");
			System.exit(0);
		}
		
		String source = FileUtil.loadFile( args[0] );
		MissionImpl mi = null;
		try {
			MissionDef missionDef = new MissionDef(source);
			PA pa = new DummyPAImpl("DummyPA");
			Directory iSpace = pa.getISpace();
			DummyTAImpl ta  = new DummyTAImpl("DummyTA", missionDef);
			// A second argument, whatever its value, also opens an ISpaceViewer on the dummy PA.
			if ( args.length == 2 ) {
				new ISpaceViewer(pa);
			}
			mi = new MissionImpl(pa, iSpace, missionDef, ta);
			mi.start();
			
		}
		catch ( Exception e ) {
			// Any failure in parsing or construction is printed, and the JVM exits with status 0.
			System.out.println("Exception on instantiating MissionImpl: " + e );
			System.exit(0);
		}
	}
}
