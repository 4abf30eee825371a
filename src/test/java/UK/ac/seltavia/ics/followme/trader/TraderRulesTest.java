/*
 * Tests TraderImpl's rules by calling it in-process, without the name server: constraint matching,
 * rejected constraints, bad context names, mandatory properties, withdrawing offers and removing
 * contexts. rooms builds a profiled context with two offers, and names runs a constraint and gives
 * back the sorted Name values. The later IfaceContextManager goes through the same steps where
 * noted. Each case creates its contexts under a name of its own.
 */
package UK.ac.seltavia.ics.followme.trader;

import static org.junit.Assert.*;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.flexinet.core.naming.Tagged;

/** The trader's rules, called in-process on TraderImpl: constraints, exceptions, withdrawal. */
public class TraderRulesTest {

    TraderImpl trader = new TraderImpl();

    /** The rooms profile: Name (mandatory), Floor, Parking, Fax. */
    ContextProfile roomProfile () throws Exception {
	Property[] profile = { new Property("Name", 8), new Property("Floor", 3),
			       new Property("Parking", 0), new Property("Fax", 8) };
	// Only Name is mandatory, so an offer without it is refused.
	profile[0].setMandatory();
	return new ContextProfile(profile, "rooms", "test", Object.class);
    }

    /** Makes context /name with a profile (Name mandatory) and two offers: Lab and Office. */
    OfferId[] rooms (String name) throws Exception {
	// Returns the ids in the order lab, office. Only Office has Fax, and only Lab has Parking
	// TRUE.
	trader.createContext("/", name, roomProfile());
	return new OfferId[] {
	    trader.exportOffer("/" + name, new Tagged("lab"), new Property[] {
		new Property("Name", "Lab 1"), new Property("Floor", Long.valueOf(2)),
		new Property("Parking", Boolean.TRUE) }),
	    trader.exportOffer("/" + name, new Tagged("office"), new Property[] {
		new Property("Name", "Office"), new Property("Floor", Long.valueOf(5)),
		new Property("Parking", Boolean.FALSE), new Property("Fax", "0123") }) };
    }

    String names (String context, String constraint) throws Exception {
	OfferInfo[] found = trader.importOffers(context, constraint, null);
	// A null result counts as no match and gives an empty string.
	if (found == null) return "";
	String[] n = new String[found.length];
	for (int i = 0; i < n.length; i++) n[i] = (String) found[i].getProps()[0].getValue();
	// Sorting makes the result independent of the order in which offers come back.
	Arrays.sort(n);
	return String.join(",", n);
    }

    @Test public void constraintsSelectOffers () throws Exception {
	rooms("Rules");
	// Only Office, on floor 5, passes; Lab is on floor 2.
	assertEquals("Office", names("/Rules", "Floor >= 5"));
	assertEquals("Lab 1", names("/Rules", "Name ~ 'Lab'"));
	assertEquals("Office", names("/Rules", "exist Fax"));
	// an offer without the property does not match
	assertEquals("Office", names("/Rules", "Fax ~ '12'"));
	// Lab has Parking TRUE and floor 2, which is not above 3.
	assertEquals("Lab 1", names("/Rules", "Parking == TRUE and not (Floor > 3)"));
	// Lab matches by floor and Office by name, so or lets both through.
	assertEquals("Lab 1,Office", names("/Rules", "Floor == 2 or Name != 'Lab 1'"));
	// 5 * 2 - 1 is 9 for Office; Lab gives 2 * 2 - 1, which is 3.
	assertEquals("Office", names("/Rules", "Floor * 2 - 1 == 9"));
	// For Lab, -2 + 10 / 2 is 3; for Office it is 0.
	assertEquals("Lab 1", names("/Rules", "-Floor + 10 / 2 == 3"));
	// A null constraint matches every offer.
	assertEquals("Lab 1,Office", names("/Rules", null));
    }

    @Test public void malformedConstraintsAreRejected () throws Exception {
	rooms("Bad");
	// An incomplete comparison, a string compared with a number, a property the profile lacks, and
	// an unclosed quote.
	String[] bad = { "Floor >", "Name > 3", "Colour == 1", "Name ~ 'Lab" };
	for (int i = 0; i < bad.length; i++) {
	    try {
		trader.importOffers("/Bad", bad[i], null);
		fail(bad[i]);
	    } catch (BadConstraintEx expected) { }
	}
    }

    @Test public void unknownOrBadContextNames () throws Exception {
	try {
	    trader.importOffers("/NoSuch", null, null);
	    fail();
	} catch (ContextNotFoundEx expected) { }
	try {
	    // A context name must begin with a slash.
	    trader.getContextInfo("NoSlash");
	    fail();
	} catch (BadContextNameEx expected) { }
    }

    @Test public void offerWithoutMandatoryPropertyIsRefused () throws Exception {
	rooms("Mandatory");
	try {
	    trader.exportOffer("/Mandatory", new Tagged("x"),
		new Property[] { new Property("Floor", Long.valueOf(1)) });
	    fail();
	} catch (MandatoryMissingEx expected) { }
	// The refused export adds nothing, and the existing offers stay.
	assertEquals("Lab 1,Office", names("/Mandatory", null));
    }

    @Test public void withdrawOfferThenRemoveContext () throws Exception {
	OfferId[] ids = rooms("Gone");
	trader.withdrawOffer(ids[0]);
	assertEquals("Office", names("/Gone", null));
	try {
	    // An id that has already been withdrawn is refused.
	    trader.withdrawOffer(ids[0]);
	    fail();
	} catch (BadOfferIdEx expected) { }
	trader.withdrawOffer(ids[1]);
	// The context is removed only once both of its offers are gone.
	trader.removeContext("/Gone");
	try {
	    trader.getContextInfo("/Gone");
	    fail();
	} catch (ContextNotFoundEx expected) { }
    }

    /** The later part's trader classes, on the same steps. */
    IfaceContextManager later = new IfaceContextManager();

    OfferId laterRoom (String name) throws Exception {
	later.createContext("/", name, roomProfile());
	// An empty anonymous Iface serves as the offered object.
	return later.add("/" + name, new Iface() { }, new Property[] { new Property("Name", "Lab 1") });
    }

    /**
     * Both implementations must refuse to remove the context.
     */
    void refusedAsNotEmpty (String context) throws Exception {
	try {
	    trader.removeContext(context);
	    fail();
	} catch (ContextNotEmptyEx expected) { }
	try {
	    later.removeContext(context);
	    fail();
	} catch (ContextNotEmptyEx expected) { }
    }

    @Test public void onlyEmptyContextsAreRemoved () throws Exception {
	rooms("Full");
	trader.createContext("/Full", "Sub", null);
	laterRoom("Full");
	later.createContext("/Full", "Sub", null);
	refusedAsNotEmpty("/Full");
	trader.removeContext("/Full/Sub");
	later.removeContext("/Full/Sub");
	// Still refused after the sub-context is gone, because offers remain.
	refusedAsNotEmpty("/Full");
	assertEquals("Lab 1,Office", names("/Full", null));
	assertEquals(1, later.list("/Full").length);
	// a name that is not a sub-context
	try {
	    // A context built directly refuses to remove an unknown sub-context name, with
	    // ContextNotFoundEx.
	    new Context("/", "Leaf", null).removeSubContext("Other");
	    fail();
	} catch (TraderException expected) {
	    assertTrue(expected instanceof ContextNotFoundEx);
	}
	try {
	    new IfaceContext("/", "Leaf", null).removeSubContext("Other");
	    fail();
	} catch (TraderException expected) {
	    assertTrue(expected instanceof ContextNotFoundEx);
	}
    }

    @Test public void modifyingAnOfferInAContextWithoutProfileIsRefused () throws Exception {
	OfferId[] ids = rooms("Unprofiled");
	OfferId laterId = laterRoom("Unprofiled");
	// With the profile removed, changing Floor is refused even though the old profile allowed it.
	trader.setContextProfile("/Unprofiled", null);
	later.setContextProfile("/Unprofiled", null);
	Property[] floor = { new Property("Floor", Long.valueOf(4)) };
	try {
	    trader.modifyOffer(ids[0], floor);
	    fail();
	} catch (BadPropertyEx expected) { }
	try {
	    later.modify(laterId, floor);
	    fail();
	} catch (BadPropertyEx expected) { }
    }

    @Test public void storesListTheirMissionsAndOffers () throws Exception {
	Context context = new Context("/", "Listed", null);
	IfaceContext laterContext = new IfaceContext("/", "Listed", null);
	context.addMission(new MissionDef("Hello", "A hello mission", "<mission/>"));
	laterContext.addMission(new MissionDef("Hello", "A hello mission", "<mission/>"));
	assertEquals("Hello", context.getMissions()[0].getName());
	assertEquals("Hello", laterContext.getMissions()[0].getName());
	rooms("Listed");
	laterRoom("Listed");
	// At least, since the stores are listed as a whole and may also hold offers from other cases.
	assertTrue(OfferStore.listAll().length >= 2);
	assertTrue(IfaceOfferStore.listAll().length >= 1);
    }

    @Test public void missionIdsMatchByNumber () {
	// A new object with the same number must be found in the set, so equal ids need equal hash
	// codes.
	assertTrue(new HashSet<>(Arrays.asList(new MissionId(7))).contains(new MissionId(7)));
    }
}
