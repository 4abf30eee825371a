/*
 * Test driver that exercises the client-side trader interface against the /AgentPlace context.
 * start exports offers for two places, then modifies and describes the first using the id returned
 * by its export. It then runs a constrained import and an unconstrained listing. Every step
 * catches TraderException, prints it and lets the sequence continue, so later steps still run
 * after an earlier failure.
 */
package UK.ac.seltavia.ics.followme.trader.test;

import UK.ac.seltavia.ics.followme.trader.OfferId;
import UK.ac.seltavia.ics.followme.trader.OfferInfo;
import UK.ac.seltavia.ics.followme.trader.Policy;
import UK.ac.seltavia.ics.followme.trader.Property;
import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderException;
import UK.co.ansa.flexinet.cluster.Nucleus;
import UK.co.ansa.flexinet.cluster.manager.CapsuleManagerImp;
import UK.co.ansa.flexinet.core.naming.Tagged;
import UK.co.ansa.flexinet.mobility.PlaceImp;
import UK.co.ansa.flexinet.mobility.namer.MobileNamerImp;
import UK.co.ansa.flexinet.test.FNetTest;
import UK.co.ansa.flexinet.trivtrader.FNetTrader;

public class TraderTest
{
    private Trader trader;

    public static void main ( String[] args )
    {
        TraderTest test = new TraderTest();
        test.start();
    }

    /**
     * Exits the JVM when no bootstrap trader is found. Otherwise the object registered as
     * FollowMeTrader becomes the trader used by every test method.
     */
    public TraderTest ( )
    {
        FNetTrader interimTrader = FNetTest.getTrader();
        if (interimTrader != null)
        {
            this.trader = (Trader) interimTrader.get("FollowMeTrader");
            System.out.println("*** test: resolved FollowMeTrader");
        }
        else {
            System.out.println("*** test: didn't get the TrivTrader");
            System.exit(0);
        }
    }

    public void start ( )
    {
        // export two offers
        OfferId homeId = exportTests("Home");
        // The Away offer's id is discarded; only Home's id is used by the modify and describe
        // steps.
        exportTests("Away");

        // now try to modify the first offer (Place=Home)
        modifyTests(homeId);

        describeTests(homeId);

        // resolve an offer request
        resolveTests();

        // get list of offers in /AgentPlace
        listTests();
    }


    /**
     * Replaces two of the values set at export: for the Home offer, FreeParking goes from true to
     * false and Value goes from 10 to 1000.
     */
    void modifyTests (OfferId offerId)
    {
        System.out.println("*** test: starting modify tests...");

        // now we change a property or two, FreeParking --> false, Value -->1000
        Property[] properties = new Property[2];
        try
        {
            properties[0] = new Property("FreeParking", new Boolean(false));
            properties[1] = new Property("Value", new Long(1000));
            trader.modifyOffer(offerId,properties);
            System.out.println("*** test modified: id = " + offerId.toString());
        }
        catch(TraderException ex)
        {
            System.out.println("*** AgentPlaceImpl: caught TraderException: "+
                               ex.toString());
        }
    }

    /**
     * Builds a Place capsule, gives its capsule manager a MobileNamer, wraps it in a Tagged
     * reference and exports that with four properties under /AgentPlace. Returns the new OfferId,
     * or null if exportOffer throws.
     */
    OfferId exportTests( String placeName )
    {
        System.out.println("*** test: starting export tests...");

        // create a Tagged object for the Place
        PlaceImp place = PlaceImp.newUnwrapped(placeName );
        Nucleus.wrapCapsule(place);
        // The same object is used both as the place and as its capsule manager. The namer is
        // installed before the Tagged reference is built from it.
        CapsuleManagerImp capsuleManager = (CapsuleManagerImp) place;

        // create namer to provide address string for place
        MobileNamerImp placeMobileNamer = new MobileNamerImp();

        // Set up the capsule manager with a MobileNamer.
        capsuleManager.setMobileNamer(placeMobileNamer);
        Tagged placeTagged = new Tagged(place);

        Property[] properties = new Property[4];
        // Set up an array with the appropriate properties values.
        try
        {
            properties[0] = new Property("PlaceName", placeName);
            properties[1] = new Property("Locale", new String("Bristol"));
            properties[2] = new Property("FreeParking", new Boolean(true));
            properties[3] = new Property("Value", new Long(10));
        }
        catch(TraderException ex)
        {
            System.out.println("*** AgentPlaceImpl: caught TraderException: "+
                               ex.toString());
        }
        
        OfferId offerId = null;
        try
        {
            offerId = trader.exportOffer("/AgentPlace", placeTagged, properties);
            System.out.println("*** test exported: id = "+offerId.toString());
        }
        catch(TraderException ex)
        {
            System.out.println("*** test: caught TraderExceptiom: "+ex.toString());
        }
        return offerId;
    }

    /**
     * Imports from /AgentPlace with a constraint and a single Policy built from RESOLVE_RANDOM,
     * prints each returned OfferInfo with its index, and returns the array, which is null when the
     * call throws.
     */
    OfferInfo[] resolveTests ( )
    {
        System.out.println("*** test: starting resolve tests...");
        OfferInfo[] list = null;
        String context = "/AgentPlace";
        try
        {
            Policy[] policies = new Policy[1];
            policies[0] = new Policy (Policy.RESOLVE_RANDOM);
            // Worked case after the earlier steps: Away was exported with FreeParking true and
            // Value 10, so it meets the last two terms. Home now has FreeParking false and Value
            // 1000, so it fails them whatever the PlaceName term yields.
            list = trader.importOffers(context,
                                              "not(PlaceName ~ 'Home') "+
                                              "and FreeParking "+
                                              "and Value == 10", 
                                              policies);
            System.out.println("*** test: resolved " + context);
        }
        catch(TraderException ex)
        {
            System.out.println("*** test: caught TraderException: " + ex.toString());
        }
        if (list != null)
        {
            for (int i=0; i < list.length; i++)
            {
                System.out.println("*** test: OfferInfo "+i+": " + list[i].toString());
            }
        }
        else {
            System.out.println("*** test: no offers in context " + context);
        }
        return list;
    }

    void listTests ( )
    {
        try
        {
            // Passes no constraint and no policies. A null result is reported separately from an
            // empty array, which prints nothing.
            OfferInfo[] list = trader.importOffers("/AgentPlace", null, null);

            if (list != null)
            {
                for (int i = 0; i < list.length; i++)
                {
                    System.out.println( "Found offer id "
                                        + list[i].getOfferId().toString()
                                        + " in context " + list[i].getContext() );
                }
            }
            else
            {
                System.out.println("*** test: list found no offers!");
            }
        }
        catch(TraderException ex)
        {
            System.out.println("*** test: caught TraderException: " + ex.toString());
        }
    }

    void describeTests ( OfferId offerId )
    {
        try
        {
            // Any TraderException here is reported with the fixed text BadOfferIdEx, whatever its
            // actual cause.
            OfferInfo offerInfo = trader.getOfferInfo (offerId);
            System.out.println( offerInfo.toString() );
        }
        catch(TraderException ex)
        {
            System.out.println("*** test: caught BadOfferIdEx");
        }
    }

    /**
     * Withdraws the given offer, reporting any TraderException with the same fixed text as
     * describeTests.
     */
    void removeTests ( OfferId offerId )
    {
        try
        {
            trader.withdrawOffer(offerId);
        }
        catch(TraderException ex)
        {
            System.out.println("*** test: caught BadOfferIdEx");
        }
    }

}
