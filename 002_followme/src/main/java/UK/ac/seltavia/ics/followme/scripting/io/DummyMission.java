/*
 * Test mission in which every mission operation does nothing and get answers only "style". It
 * reads the file whose path was given to the constructor and wraps that file's text in an
 * XMLDocument.
 */
package UK.ac.seltavia.ics.followme.scripting.io;

import UK.ac.seltavia.ics.followme.agentplace.AgentPlace;
import UK.ac.seltavia.ics.followme.mission.MissionElementIface;
import UK.ac.seltavia.ics.followme.scripting.ScriptException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * A dummy mission implementation just for testing purposes.
 *
 */

class DummyMission implements MissionElementIface {
  /**
   * Path of the file that get("style") reads.
   */
  String style;

  public DummyMission(String style) {
    this.style = style;
  }

  public void jump(AgentPlace host) {}
  public void notifyFinished() {}
  public void createDirectory(String path) {}
  public void deleteDirectory(String path) {}

  public void set(String name, Object value) {}

  /**
   * Returns null for any other name, and also when reading the file or building the document
   * fails; such errors are only printed to standard error.
   */
  public Object get(String name) {
    if (name.equals("style")) {
      // The path comes from the field, because the local buffer of the same name is declared only
      // inside the block. The reader is closed when the block is left, also on an error.
      try (BufferedReader in = new BufferedReader(new FileReader(new File(style)))) {
        StringBuffer style = new StringBuffer();
        String line = null;
        while (in.ready()) {
          // Lines are joined with no separator between them, and each line is echoed to standard
          // output.
          style.append(line = in.readLine());
          System.out.println(line);
        }
        return new XMLDocument(this, style.toString());
      }
      catch(IOException exc) {
        System.err.println(exc);
      }
      catch(ScriptException exc) {
        System.err.println(exc);
      }
    }

    return null;
  }
}
