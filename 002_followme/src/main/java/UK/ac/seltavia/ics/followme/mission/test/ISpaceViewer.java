/*
 * Finds a PA by name through the trader chain and opens a StoreBrowser window on the store factory
 * behind that PA's ISpace. main takes the PA name, getPA resolves it to a PA interface, and the
 * constructor builds and shows the browser. A failure at any step either ends the program or is
 * printed.
 */
package UK.ac.seltavia.ics.followme.mission.test;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.trader.OfferInfo;
import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderException;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.basecomms.FNetTest;
import UK.co.ansa.flexinet.services.trivtrader.FNetTrader;
import UK.co.ansa.ispace.ISException;
import UK.co.ansa.ispace.StoreFactory;

public final class ISpaceViewer {


	public ISpaceViewer(PA pa) {
		StoreFactory sman = pa.getISpace().getStore().getStoreFactory();
		StoreBrowser sb = null;
		try {
			// An ISException from StoreBrowser is printed, and no window appears.
			sb = new StoreBrowser("ISpaceViewer", "??", sman);
			sb.setVisible(true);
		}
		catch (ISException e) {
			if (Debug.enabled) {
				Debug.display("*TRACE*", null,
					"Unable to create StoreBrowser. Threw " + e);
			}
			System.out.println("ISpaceViewer - unable to create StoreBrowser: " + e);
		}
	}
	
	public static void main(String[] args) {
		if (args.length != 1) {
			System.out.println("Usage: java ISpaceViewer <pa name>");
			System.exit(0);
		}
		PA pa = getPA(args[0]);
		if ( pa == null ) {
			System.out.println(
				"ISpaceViewer - unable to obtain PA :" + args[0]);
			System.exit(0);
		}
			
		new ISpaceViewer(pa);
	}
			
	protected static PA getPA(String name) {
		// Resolution has two steps: the trader from FNetTest yields the trader registered as
		// "FollowMeTrader", and that trader is then queried for PA offers.
		FNetTrader trader = FNetTest.getTrader();
		if (trader == null) {
			if ( Debug.enabled ) {
				Debug.display( "*TRACE*", null,
					"Unable to get the TrivTrader");
			}
			return null;
		}
		Trader followMeTrader = (Trader)trader.get( "FollowMeTrader" );
		if (followMeTrader == null) {
			if ( Debug.enabled ) {
				Debug.display("*TRACE*", null,
					"Unable to get the UWE Trader");
			}
			return null;	
		}
		OfferInfo[] offerInfo = null;
		try {
			// Asks for offers of type /Agent/PA whose Name property matches with the ~ operator;
			// for example, name "pa1" gives the constraint Name ~ 'pa1'.
			offerInfo = 
				followMeTrader.importOffers(
					"/Agent/PA", "Name ~ '" + name + "'", null );
		}
		catch ( TraderException e ) {
			if (Debug.enabled) {
				Debug.display("*TRACE*", null,
					"trader.importOffers threw " + e);
				}
			return null;
		}
		if ( offerInfo == null ) {
			if ( Debug.enabled ) {
				Debug.display( "*TRACE*", null,
					"Unable to resolve PA: " + name );
			}
			return null;
		}
		// Only the first offer is used, so when several PAs match, the one the trader lists first
		// is returned.
		return (PA)offerInfo[0].getIface();
	}

}
