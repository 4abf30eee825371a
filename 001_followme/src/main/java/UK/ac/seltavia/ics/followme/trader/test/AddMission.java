/*
 * Command-line tool that reads a mission definition file and registers it with the trader admin
 * service under a given context. It resolves the bootstrap trader, looks up the admin object by
 * name, wraps the name, description and file text in a MissionDef and calls addMission. It stops
 * at the first step that fails, printing a message for most of them.
 */
package UK.ac.seltavia.ics.followme.trader.test;

import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.trader.TraderAdmin;
import UK.ac.seltavia.ics.followme.trader.TraderException;
import UK.ac.seltavia.ics.followme.util.file.FileUtil;
import UK.co.ansa.flexinet.test.FNetTest;
import UK.co.ansa.flexinet.trivtrader.FNetTrader;

// Add a mission to the FollowMeTrader.
// 
// Usage: AddMission <context> <name> <description> <mission file>

public class AddMission
{
    private static TraderAdmin admin = null;
    private static String missionDef = null;
    
    public static void main( String[] args )
    {
        // The four arguments are positional: context, name, description and file path. Any other
        // count prints the usage line and exits with status 0.
        if ( args.length != 4 )
        {
            System.out.println("Usage: AddMission <context> <name> " +
                "<description> <mission file>");
            System.exit( 0 );
        }
        
        // Resolve the Trader
        FNetTrader interimTrader = FNetTest.getTrader();
        
        if ( interimTrader == null )
        {
            System.out.println("TrivTrader not available");
            return;
        }
        
        admin = (TraderAdmin)interimTrader.get("FollowMeTraderAdmin");
        if ( admin == null )
        {
            System.out.println("FollowMeTrader not available");
            return;
        }

        // Read in the mission definition file.
        if ( ( missionDef = FileUtil.loadFile( args[3] ) ) == null )
            return;
        
        // Reached only when loadFile returned text; args[1] and args[2] become the mission's name
        // and description.
        MissionDef mission = new MissionDef( args[1], args[2], missionDef );
        
        try
        {
            admin.addMission( args[0], mission );
        }
        catch( TraderException ex )
        {
            System.out.println( "Error: caught TraderExceptiom: "
                + ex.toString() );
        }
    }
}
