/*
 * Opens a mission editor window by hand for testing. It builds a MissionDef from a fixed name, a
 * short description and the multi-line text below, passes it to a MissionEditorFrame with a title
 * and a path string, and shows the frame.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer.test;

import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.prerelease.viewer.MissionEditorFrame;
import UK.ac.seltavia.ics.followme.util.debug.Debug;

public class MissionEditorTest 
{
	// static data
	protected static String text = "Welcome to the CodeWarrior IDE Core Tutorials! \n" + 
		"The Core Tutorials introduce you to the CodeWarrior IDE and its principal components.\n " + 
		"You start with a guided tour through all the components. You can then move on to explore \n"+
		"those parts of the IDE of greatest interest, including the Project Manager, Editor, Debugger,\n "+
		"andFind & Replace.\n\n " + 
		"You work with real code in a hands-on fashion as you master the CodeWarrior tools.\n\n" + 
		"These tutorials show you how to use CodeWarrior to develop software.";

	protected static final String TITLE = "MissionEditor Test";
	
	/**
	 * the main entry point for the test
	 */
	public static final void main(String[] args) 
	{
		Debug.setDebug("UK",true);
		// The escaped newlines in text give the editor a body that spans several lines.
		MissionDef m = new MissionDef("HelloMission", "Say hello", text);
		// The frame must be built before setVisible is called, and nothing runs after it, so the
		// window decides how long the program stays up.
		MissionEditorFrame f = new MissionEditorFrame(TITLE, m, 
				"/ICSC");
		f.setVisible(true);
	}
}
