/*
 * A console tool that looks up a PA by name through a trader, fetches its personal diary and
 * prints it. main calls getPA, then the PA's getPersonalDiary, then the constructor, which calls
 * display. display prints the count of each entry kind and then goes through each list by index.
 * Event entries print their end, start, alarm count and attachment.
 */
package UK.ac.seltavia.ics.followme.diary.test;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.diary.Alarm;
import UK.ac.seltavia.ics.followme.diary.Diary;
import UK.ac.seltavia.ics.followme.diary.Event;
import UK.ac.seltavia.ics.followme.diary.Journal;
import UK.ac.seltavia.ics.followme.diary.StorableDiary;
import UK.ac.seltavia.ics.followme.diary.ToDo;
import UK.ac.seltavia.ics.followme.trader.OfferInfo;
import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderException;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.basecomms.FNetTest;
import UK.co.ansa.flexinet.services.trivtrader.FNetTrader;

/**
 * DiaryViewer is a primitive console viewer for the entries in a Diary.
 */

public class DiaryViewer {

    /** Diary object */
    protected Diary	diary;

    /**
     * Construct a DiaryViewer with a given Diary.
     * <p>
     * This method simply prints down data on the diary to the console.
     * 
     * @param diary a Diary object
     * @exception IllegalArgumentException when diary is null.
     * @see Diary
     */

    public DiaryViewer (Diary diary) {
	if (Debug.enabled) Debug.trace(this, "Instantiating Diary");
	
	// The null check comes before storing and displaying, so display never sees a null diary.
	if (diary == null)
	    throw new IllegalArgumentException("Null diary");

	this.diary = diary;
	// Construction prints immediately; no separate call is needed.
	display(diary);
    }

    /**
     * Display the diary entries on the console.
     */

    protected static void display(Diary diary) {
	// All four counts are read once, and each loop runs from 0 to its count minus one.
	int	journals = diary.length_journal();
	int	alarms   = diary.length_alarm();
	int	events   = diary.length_event();
	int         todos    = diary.length_toDo();

	System.out.print("Diary contains : ");
	System.out.print(journals+" Journals, ");
	System.out.print(alarms+" Alarms, ");
	System.out.print(events+" Events, ");
	System.out.println(todos+" ToDos.");

	// A kind's heading and list appear only when the diary holds at least one entry of that kind.
	if (journals > 0) {
	    System.out.println("Journals:");

	    for(int i = 0; i < journals; i++) {
		System.out.println(i+": ");
		Journal jo = diary.get_journal(i);
		displayJournal(jo);
	    }
	}

	if (alarms > 0) {
	    System.out.println("Alarms:");

	    for(int i = 0; i < alarms; i++) {
		System.out.println(i+": ");
		Alarm al = diary.get_alarm(i);
		displayAlarm(al);
	    }
	}

	if (events > 0) {
	    System.out.println("Events:");

	    for(int i = 0; i < events; i++) {
		System.out.println(i+": ");
		Event ev = diary.get_event(i);
		displayEvent(ev);
	    }
	}

	if (todos > 0) {
	    System.out.println("ToDos:");

	    for(int i = 0; i < todos; i++) {
		System.out.println(i+": ");
		ToDo td = diary.get_toDo(i);
		displayToDo(td);
	    }
	}
    }

    
    /** Display a journal */
    
    protected static void displayJournal(Journal jo) {
    }


    /** Display an alarm */
    
    protected static void displayAlarm(Alarm al) {
    }


    /** Display a ToDo */
    
    protected static void displayToDo(ToDo td) {
    }


    /** Display an event */
    
    protected static void displayEvent(Event ev) {
	// A null entry prints a marker line instead of throwing.
	if (ev == null) 
	    System.out.println("Null event!");
	else {
	    System.out.println("end="+ev.get_end());
	    System.out.println("start="+ev.get_start());
	    System.out.println("numAlarms="+ev.length_alarm());
	    System.out.println("attach="+ev.get_attach());
	}
    }



    /**
     * Main method.
     *
     * @param args The name of the PA whose personal diary is to be viewed.
     */

    static public void main(String[] args) {
	// A usage error exits with status 0, while lookup failures below exit with 1.
	if (args.length != 1) {
	    System.out.println("Usage: java DiaryViewer <pa name>");
	    System.exit(0);
	}

	String paName = args[0];
	PA pa = DiaryViewer.getPA(paName);

	if (pa == null) {
	    System.out.println("DiaryViewer - unable to obtain PA :"+paName);
	    System.exit(1);
	}

	// The StorableDiary is passed directly to the constructor as a Diary.
	StorableDiary dd = pa.getPersonalDiary();

	if (dd == null) {
	    System.out.println("DiaryViewer - diary is null");
	    System.exit(1);
	}

	System.out.println("Viewing Personal Diary at PA named: "+paName);
	new DiaryViewer(dd);
    }

    /**
     * Does the same first step as getPA and returns the trader registered as FollowMeTrader, or
     * null when no naming trader is reachable.
     */
    protected static Trader getTrader() {
	FNetTrader trivtrader = FNetTest.getTrader();

	if (trivtrader == null) {
	    if (Debug.enabled) Debug.display("*TRACE*", null, "Unable to get the TrivTrader");
	    return null;
	}

	return (Trader)trivtrader.get("FollowMeTrader");
    }

    /**
     * Lookup happens in two stages, first the naming trader and then the trader it holds. Null is
     * returned at each point of failure, and main treats null as an error.
     */
    protected static PA getPA(String paName) {
	FNetTrader trivtrader = FNetTest.getTrader();
	Trader trader = null;

	if (trivtrader == null) {
	    if (Debug.enabled) Debug.display("*TRACE*", null, "Unable to get the TrivTrader");
	}
	else
	    trader = (Trader)trivtrader.get("FollowMeTrader");

	if (trader == null) {
	    if (Debug.enabled) Debug.display("*TRACE*", null, "Unable to get the UWE Trader");
	    return null;
	}

	PA        pa = null;
	OfferInfo[] offers = null;

	try {
	    // The name is placed in single quotes inside the constraint, so paName x gives Name ==
	    // 'x'.
	    offers = trader.importOffers("/Agent/PA", "Name == '"+paName+"'", null);
	} catch (TraderException e) {
	    if (Debug.enabled) Debug.display("*TRACE*", null, "trader.importOffers threw "+e);
	    return null;
	}

	if (offers == null) {
	    if (Debug.enabled) Debug.display("*TRACE*", null, "Unable to resolve PA: "+paName);
	    return null;
	} else {
	    // When several offers match, the first one is taken.
	    pa = (PA)offers[0].getIface();
	}

	return pa;
    }
}
