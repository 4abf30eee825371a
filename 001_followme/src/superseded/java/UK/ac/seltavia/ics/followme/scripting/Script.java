/*
 * Runs a script taken from an element of a mission document or from the command line. start joins
 * the element's CDATA and PCDATA children into one source string, evaluates it in a new
 * ScriptGlobal, clears its pending flag and runs that global on its own thread. main chooses
 * between a plain script file and an XML mission file by the x option.
 */
package UK.ac.seltavia.ics.followme.scripting;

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

public class Script implements Moveable
{
private MissionElementIface mission;
private Element element;
private String script = "";


public Script(MissionElementIface mission,
              Element element      )
{
   this.mission = mission;
   this.element = element;
}



/**
 * Parses source as XML and keeps its root, so start reads the same structure as with the element
 * constructor.
 */
public Script(MissionElementIface mission,
              String source)
   throws com.ms.xml.parser.ParseException
{
   this.mission = mission;
   Document doc = new Document();
   doc.load(new StringInputStream(source));
   this.element = doc.getRoot();
}



public void start()
{
   // retrieve script from <script>
   Enumeration e = element.getElements();
   while (e.hasMoreElements())
   {
      Element ee = (Element)e.nextElement();
      int type = ee.getType();
      // Only children of type CDATA or PCDATA contribute text. Other children are skipped.
      if (type == Element.CDATA || type == Element.PCDATA)
      {
         // Texts are joined in document order into the script field with no separator.
         script = script + ee.getText();
      }
   }

   ScriptGlobal sg = new ScriptGlobal(mission);
   sg.eval(script);
   // The flag is cleared only after eval has returned and before the thread starts.
   sg.pending = false;

   new Thread(sg).start();   // global run in new thread
}


public void stop() {}



public void suspend() {}



public void resume() {}



private static final int XML = 0;
/**
 * Index XML in options and in the parallel opt array refers to the "x" switch.
 */
private static final String[] options = {"x"};



public static void main(String args[])
{
   boolean opt[] = new boolean[options.length];
   String filename = null;

System.out.println("Copyright (c) 1998 Example Organisation.");

   for (int i=0; i<options.length; i++)
   {
      opt[i] = false;
   }

   int j;
   for (int i=0; i<args.length; i++)
   {
      for (j=0; j<options.length; j++)
      {
         if (options[j].equals(args[i]))
         {
            opt[j] = true;
            break;
         }
      }
      // j reaches options.length only when no option matched, so the first argument that is not an
      // option becomes the file name and later arguments are ignored; for "x m.xml extra",
      // opt[XML] is set and filename is "m.xml".
      if (j == options.length)
      {
      // filename found
         filename = args[i];
         break;
      }
   }

   if (filename != null)
   {
      try {

         File f = new File(filename);

         if (opt[XML])
         {
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(f));
            Document doc = new Document();
            try { doc.load(in); } finally { in.close(); }
            Element root = doc.getRoot();

            String tag = root.getTagName().getName();

            // Only the exact spellings mission and MISSION are recognised; the same holds for
            // script below.
            if (tag.equals("mission") || tag.equals("MISSION"))
            {
               Enumeration e = root.getElements();
               while (e.hasMoreElements())
               {
                  Element ee = (Element)(e.nextElement());
                  String tagString = ee.getTagName() != null ?
                     ee.getTagName().getName() : "";
                  if (tagString.equals("script") || tagString.equals("SCRIPT"))
                  {
                     // The script element is serialised and parsed again by the string
                     // constructor; only the first match runs, and no mission is passed.
                     Script s = new Script(null, DOMUtil.toString(ee));
                     s.start();
                     break;
                  }
               }
            }
            else
            {
               System.out.println("Mission not found");
            }
         }
         else
         {
            BufferedReader in = new BufferedReader(new FileReader(f));

            // initialise a new global
            ScriptGlobal sg = new ScriptGlobal();
            // The plain-text path evaluates the file directly, with a global made without a
            // mission.
            sg.eval(in);        // script
            sg.pending = false;

            new Thread(sg).start();   // global run in new thread
         }

      }
      catch (com.ms.xml.parser.ParseException pe)
      {
         System.err.println(pe);
      }
      catch (IOException ioe)
      {
         System.err.println(ioe);
      }
   }
}
}
