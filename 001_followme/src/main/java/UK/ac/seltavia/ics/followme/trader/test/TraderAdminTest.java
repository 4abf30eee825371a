/*
 * Test driver that builds trader state through the admin interface: it creates a small context
 * tree, then attaches context profiles and a mission to those contexts. The constructor resolves
 * the admin object from the bootstrap trader and exits the JVM if either lookup fails, so start
 * always runs with admin set. Each group of calls has its own catch that prints the
 * TraderException and carries on with the next group.
 */
package UK.ac.seltavia.ics.followme.trader.test;

import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.trader.ContextProfile;
import UK.ac.seltavia.ics.followme.trader.Property;
import UK.ac.seltavia.ics.followme.trader.TraderAdmin;
import UK.ac.seltavia.ics.followme.trader.TraderException;
import UK.co.ansa.flexinet.test.FNetTest;
import UK.co.ansa.flexinet.trivtrader.FNetTrader;

public class TraderAdminTest
{
    private TraderAdmin admin;
    /**
     * Class objects looked up lazily by classForName on first use and reused afterwards; both
     * start null.
     */
    static Class placeClass,paClass;

    public static void main ( String[] args )
    {
        TraderAdminTest test = new TraderAdminTest();
        test.start();
    }

    public TraderAdminTest ( )
    {
        FNetTrader interimTrader = FNetTest.getTrader();
        if (interimTrader != null)
        {
            admin = (TraderAdmin) interimTrader.get("FollowMeTraderAdmin");
            if (admin == null)
            {
                System.out.println("*** test: FollowMeTraderAdmin not resolved "
                                   + "with TrivTrader");
                System.exit(0);
            }
        }
        else
        {
            System.out.println("*** test: couldn't find the TrivTrader ..."
                        + " is the TrivTrader address set correctly?");
            System.exit(0);
        }
    }

    public void start ( )
    {
        // contextTests runs first so that /AgentPlace, /ICSC and /Agent/PA have been created
        // before profileTests attaches profiles and a mission to them.
        contextTests();
        profileTests();
    }

    void profileTests ( )
    {
        // Property definitions for the /AgentPlace profile. Each is built from a name and a
        // numeric code, and flags such as mandatory and dynamic are set after construction.
        Property properties[] = new Property[4];
        try
        {
            properties[0] = new Property(new String("PlaceName"),
                                 8);
            properties[1] = new Property(new String("Locale"),
                                 8);
            properties[1].setMandatory();
            properties[2] = new Property(new String("FreeParking"),
                                 0);
            properties[2].setDynamic();
            properties[3] = new Property(new String("Value"),
                                 3);
            properties[3].setMandatory();
            properties[3].setDynamic();
        }
        catch( TraderException ex )
        {
            System.out.println( "*** test: caught UnsupportedPropTypeEx: "
                + ex.toString() );
        }
        
    
        // Add a context profile to /AgentPlace.
        try
        {
            // The Class passed to the profile is resolved once through classForName and cached in
            // placeClass, so a second call reuses it. A missing class surfaces as
            // NoClassDefFoundError, which this catch block does not handle.
            ContextProfile cp = new ContextProfile(properties,
                                                 "AgentPlace profile",
                                                 "Alex",
                                                 ( placeClass != null ? placeClass : 
                                                 ( placeClass =
                                                        classForName( "UK.co.ansa.flexinet.mobility.Place" ) ) ) );
            admin.setContextProfile("/AgentPlace", cp);
            System.out.println("*** test: added context profile to /AgentPlace");

            String missionString = new String( "<?XML version = \"1.0\" ?> \n" );
          
            missionString = new String ("<?XML version = \"1.0\" ?> \n" +
              "<MISSION> \n" + 
              "<?RULE \"UK.ac.seltavia.ics.followme.scripting.Script\" " +
              "implements SCRIPT ?> \n" +
              "<SCRIPT name=\"script1\"><![CDATA[ \n" +
                  "\tfor (i=0;i<10;i++) \n" +
                    "console.writeln(\"Hello World!!!\"); ]]> \n" +
              "</SCRIPT> \n" +
            "</MISSION>");
            
            // This last assignment is the text handed to MissionDef: a MISSION element holding a
            // RULE processing instruction that names a Script class as implementing SCRIPT,
            // followed by one SCRIPT element.
            missionString = "<MISSION><?RULE "+
    "\"UK.ac.seltavia.ics.followme.scripting.Script\" implements SCRIPT ?> \n" +
                            "<SCRIPT>console.writeln(\"Hello World!!!\");</SCRIPT></MISSION>";

            MissionDef mission = new MissionDef( "Demo Mission 1", "A test mission that displays text", missionString );

            // The mission goes into the /ICSC context created in contextTests. An exception
            // anywhere in this try block skips only the rest of it, not the /Agent/PA profile
            // below.
            admin.addMission( "/ICSC", mission );
            System.out.println("*** test: added mission to /ICSC");

        }
        catch( TraderException ex )
        {
            System.out.println( "*** test: caught TraderExceptiom: "
                + ex.toString() );
        }


        // Add a context profile to /Agent/PA.
        
        Property profileInfo[] = new Property[1];
        try
        {
            profileInfo[0] = new Property(new String("Name"),
                                 8);
        }
        catch( TraderException ex )
        {
            System.out.println( "*** test: caught UnsupportedPropTypeEx: "
                + ex.toString() );
        }
        
        try
        {
            // Same lazy lookup as for placeClass, cached in paClass.
            ContextProfile cp = new ContextProfile( profileInfo, "PA profile",
                                                    "Alex",
                                                    ( paClass != null ? paClass :
                                                    ( paClass =
                                                        classForName( "UK.ac.seltavia.ics.followme.agent.PA" ) ) ) );
            admin.setContextProfile("/Agent/PA", cp);
            System.out.println("*** test: added context profile to /Agent/PA");
        }
        catch( TraderException ex )
        {
            System.out.println( "*** test: caught TraderExceptiom: "
                + ex.toString() );
        }
        

    }

    void contextTests ( )
    {
        try
        {
            // Contexts are created in a fixed order, with the parent /Agent before its child PA.
            // The first exception abandons the remaining creations.
            admin.createContext("/", "AgentPlace", null);
            System.out.println("*** test: created context AgentPlace in /");
            admin.createContext("/", "UserAccess", null);
            System.out.println("*** test: created context UserAccess in /");
            admin.createContext("/", "Agent", null);
            System.out.println("*** test: created context Agent in /");
            admin.createContext("/Agent", "PA", null);
            System.out.println("*** test: created context PA in /Agent");
            admin.createContext("/", "ICSC", null);
            System.out.println("*** test: created context ICSC in /");
            
        }
        catch (TraderException ex)
        {
            System.out.println( "*** test: caught TraderExceptiom: "
                + ex.toString() );
        }
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying the
     * same message, so callers can use it inside an expression without a try block.
     */
    static Class classForName( String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch( ClassNotFoundException ex )
        {
            throw new NoClassDefFoundError( ex.getMessage() );
        }
    }

}
