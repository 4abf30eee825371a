/*
 * Command-line tool that finds a PA by name through a trader, resolves a slash-separated path
 * inside that PA's ISpace, reads a local file, and copies the file's text into the resolved
 * Directory. main calls getPA, parseName and getDirectory in turn. Every path except the last
 * segment names a Directory, and the last segment becomes the name of the new entry. Each failure
 * before the copy prints a message and exits with status 0.
 */
package UK.ac.seltavia.ics.followme.mission.test;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.trader.OfferInfo;
import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderException;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.file.FileUtil;
import UK.co.ansa.flexinet.basecomms.FNetTest;
import UK.co.ansa.flexinet.services.trivtrader.FNetTrader;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.ispace.ISException;

import java.util.StringTokenizer;

/**
 * Utility for copying files into a PA's ISpace.
 * 
 */

public final class
    ISpaceLoader
{
  /* Constants */
  protected static final String   PATH_DELIMITER = "/";

  /**
   * Prevent instantiation
   * 
   */
  protected
  ISpaceLoader()
  {
  }

  /**
   * main
   * 
   * @param argv
   */
  public static void
  main (String [] argv)
  {
    // Exactly three arguments are needed: the PA name, the ISpace path and the local file name.
    if (argv.length != 3)
    {
      System.out.println ("Usage: java ISpaceLoader <pa name> <absolute ISpace path> <filename>");
      System.out.println ("eg: java ISpaceLoader PA1 '/agent1/missions/mission7' mission7.xml ");
      System.exit (0);
    }

    PA pa = ISpaceLoader.getPA (argv [0]);

    if (pa == null)
    {
      System.out.println ("ISpaceLoader - unable to obtain PA : " + argv [0]);
      System.exit (0);
    }

    String thispath = argv [1];
    // The entry name is the last path segment, e.g. "/agent1/missions/mission7" gives "mission7".
    String entry    = ISpaceLoader.parseName (thispath);
    
    Directory dir       = ISpaceLoader.getDirectory (pa, thispath);
    
    if (dir == null)
    {
      System.out.println ("ISpaceLoader - unable to locate directory : " + thispath);
      System.exit (0);
    }

    String    filename  = argv [2];
    String    filecontent   = FileUtil.loadFile (filename);
    
    if (filecontent == null)
    {
      System.out.println ("ISpaceLoader - unable to load filename : " + filename);
      System.exit (0);
    }

    try
    {
      // Stores the whole file text under the entry name in the resolved Directory.
      dir.copyInto (entry, filecontent);
    }
    catch (ISException e)
    {
      System.out.println ("ISpaceLoader - unable to copy into ISpace.");
      System.exit (0);
    }

    System.out.print ("File " + filename + " copied into ISpace as ");

    // Prints the Directory's absolute name segment by segment, then the entry, e.g.
    // "/agent1/missions/mission7".
    String [] absoluteName = dir.getAbsoluteName(); 

    for (int i = 0; i < absoluteName.length; i++)
    {
      System.out.print ("/" + absoluteName [i]);
    }

    System.out.println ("/" + entry);
  }

  /**
   * getPA
   * 
   * @param paName
   * @return
   */
  protected static PA
  getPA (String paName)
  {
    // The trader is reached through FNetTest's trivial trader, which is asked for
    // "FollowMeTrader".
    FNetTrader trivTrader = FNetTest.getTrader();
    Trader trader = null;
    PA pa         = null;

    if (trivTrader == null)
    {
      if (Debug.enabled)
      {
        Debug.display ("*TRACE*", null, "Unable to get the TrivTrader");
      }

      return null;
    }

    trader = (Trader) trivTrader.get ("FollowMeTrader");

    if (trader == null)
    {
      if (Debug.enabled)
      {
        Debug.display ("*TRACE*", null, "Unable to get the UWE Trader");
      }

      return null;
    }

    OfferInfo [] candidates = null;
    
    try
    {
      // Asks for PA offers whose Name matches the argument, e.g. "Name ~ 'PA1'". The interface of
      // the first candidate is then used.
      candidates = trader.importOffers ("/Agent/PA", "Name ~ '" + paName + "'", null);
    }
    catch (TraderException e)
    {
      if (Debug.enabled)
      {
        Debug.display ("*TRACE*", null, "trader.importOffers threw " + e);
      }
      
      return null;
    }
    
    if (candidates == null)
    {
      if (Debug.enabled)
      {
        Debug.display ("*TRACE*", null, "Unable to resolve PA: " + paName);
      }
      
      return null;
    }

    pa = (PA) candidates [0].getIface();

    return pa;
  }

  /**
   * parseName
   * 
   * @param thispath
   * @return
   */
  protected static String
  parseName (String thispath)
  {
    if (thispath == null)
    {
      return null;
    }
    
    // A path with no slash is used whole, e.g. "mission7". Otherwise the text after the last slash
    // is used, so a trailing slash gives an empty name.
    int index = thispath.lastIndexOf (PATH_DELIMITER);

    String retstring;
    
    if (index == -1)
    {
      retstring = thispath;
    }
    else
    {
      retstring = thispath.substring (index + 1, thispath.length());
    }
    
    if (Debug.enabled)
    {
      Debug.display ("*TRACE*", null, "parseName returns " + retstring);
    }
    
    return retstring;
  }
  
  /**
   * getDirectory
   * 
   * @param pa
   * @param path
   * @return
   */
  protected static Directory
  getDirectory (PA pa, String path)
  {
    if (path == null)
    {
      return null;
    }
    
    Directory dir = pa.getISpace();

    if (dir == null)
    {
      if (Debug.enabled)
      {
        Debug.display ("*TRACE*", null, "PA.getISpace() returned null.");
      }

      return null;
    }

    int index = path.lastIndexOf (PATH_DELIMITER);

    // StringTokenizer skips empty tokens, so a leading slash adds no segment. For example,
    // "/agent1/missions/mission7" has 3 tokens, and the loop below looks up "agent1" and then
    // "missions".
    StringTokenizer tokenizer = new StringTokenizer (path, PATH_DELIMITER);

    int count = tokenizer.countTokens();

    for (int i = 1; i < count; i++) // the last token names the entry, not a directory
    {
      // Once a lookup fails, the remaining tokens are not read and null is returned.
      if (dir != null)
      {
        String directoryName = tokenizer.nextToken();
        
        try
        {
          if (Debug.enabled)
          {
            Debug.display ("*TRACE*", null, "Looking up directory: " + directoryName);
          }

          // Any exception from the lookup, not only ISException, ends the walk with a null
          // Directory.
          dir = dir.lookupDirectory (directoryName);
        }
        catch (Exception e)
        {
          if (Debug.enabled)
          {
            Debug.display ("*TRACE*", null, "Directory: " + directoryName + " not found.");
          }

          dir = null;
        }
      }
    }
    
    return  dir;
  }
}
