package UK.ac.seltavia.ics.followme.prerelease.viewer;

import DE.fast.followme.useraccess.Connection;
import DE.fast.followme.useraccess.DeviceError;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.agent.TA;
import UK.ac.seltavia.ics.followme.agentplace.AgentPlace;
import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.scripting.io.ConnectionImpl;
import UK.ac.seltavia.ics.followme.trader.OfferInfo;
import UK.ac.seltavia.ics.followme.trader.Policy;
import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderException;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.basecomms.FNetTest;
import UK.co.ansa.flexinet.services.trivtrader.FNetTrader;
import UK.co.ansa.mobility.MoveFailedException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;

/**
 * PAViewer GUI interface.
 */
public class PAViewer extends JFrame implements ViewerIface, ChangeListener {
    protected PA pa;
    protected Trader trader;
    protected String name;
    Connection connection = null;

    /* GUI components */
    protected JTabbedPane tabPane;
    protected ViewerControls controls;
    protected MessagePane messagePane;

    protected static final int WIDTH = 400;
    protected static final int HEIGHT = 500;


    /**
     * Constructs and displays a PAViewer for the given name.
     *
     * @param    pa      PA to be displayed
     * @param    name    the current name of the PA to be displayed
     */
    public PAViewer(PA pa, String name) {
        super("PAViewer - " + name);
        if (Debug.enabled) {
            Debug.trace(this, "Instantiating PAViewer");
        }
        this.pa = pa;
        this.name = name;
        trader = getTrader();

	/** Open a connection to the PA */
	connection = new ConnectionImpl();
	boolean status = false;
	try {
		pa.contact(null);
		status = pa.contact(connection);
	} catch (DeviceError e) {
	  if (Debug.enabled) {
		Debug.trace(this, "Contact threw " + e);
	  }
	}
	/** Not accepted, so the connection is ours to close, as in contactAgent. */
	if (!status) connection.close();

        Container cp = getContentPane();
        cp.setLayout(new BorderLayout());

        tabPane = new JTabbedPane();
        tabPane.setPreferredSize(new Dimension(WIDTH - 70,
                              HEIGHT - 140));
        cp.add(tabPane, BorderLayout.NORTH);

        /** trader contents display */
        TraderPane traderPane = new TraderPane(this, trader);
        tabPane.addTab("Global", traderPane);

        /** agent place contents display */
        ISpacePane iSpacePane = new ISpacePane(this, pa);
        tabPane.addTab("Local", iSpacePane);

        /** active agent contents display */
        AgentPane agentPane = new AgentPane(this, pa);
        tabPane.addTab("Active", agentPane);

        /** trace message display */
        messagePane = new MessagePane();
        tabPane.addTab("Messages", messagePane);

        tabPane.addChangeListener(this);

        Controllable controllablePane = (Controllable)tabPane.getSelectedComponent();

        controls = new ViewerControls(this, controllablePane);
        cp.add(controls, BorderLayout.SOUTH);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (Debug.enabled) {
                    Debug.display("*TRACE*", null, "PAViewer exiting.");
                }
                System.exit(0);
            }
        });

        displayMessage("Currently located at " + pa.getHostPlace().getIdString());

        Dimension d = new Dimension(WIDTH, HEIGHT);
        this.setSize(d);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Random generator = new Random();
        int offsetX = (int) (generator.nextInt() / (float) Integer.MAX_VALUE * 150f);
        int offsetY = (int) (generator.nextInt() / (float) Integer.MAX_VALUE * 150f);
        this.setLocation((screen.width - d.width) / 2 + offsetX,
                       (screen.height - d.height) / 2 + offsetY);

        this.setVisible(true);
    }

    public static void main(String[] args) {
        PA pa;
        String name;

        if (args.length != 1) {
            System.out.println("Usage: java PAViewer <pa name>");
            System.exit(0);
        }
        name = args[0];
        pa = getPA(name);
        if (pa == null) {
            System.out.println("PAViewer - unable to obtain PA :" + name);
            System.exit(0);
        }
        new PAViewer(pa, name);
    }

    protected static Trader getTrader() {
        Trader trader;
        FNetTrader trivTrader = FNetTest.getTrader();

        if (trivTrader == null) {
            if (Debug.enabled) {
                Debug.display("*TRACE*", null, "Unable to get the TrivTrader");
            }
            trader = null;
        } else {
            trader = (Trader) trivTrader.get("FollowMeTrader");
        }
        return trader;
    }

    protected static PA getPA(String name) {
        PA pa;
        Object[] o;

        Trader trader = getTrader();
        if (trader == null) {
            if (Debug.enabled) {
                Debug.display("*TRACE*", null, "Unable to get the UWE Trader");
            }
            return null;
        }

        o = null;
        try {
            o= trader.importOffers("/Agent/PA", "Name == '" + name + "'", null);
        } catch (TraderException ex) {
            if (Debug.enabled) {
                Debug.display("*TRACE*", null, "trader.importOffers threw "+ex);
            }
            return null;
        }
        if (o == null) {
            if (Debug.enabled) {
                Debug.display("*TRACE*", null, "Unable to resolve PA: " + name);
            }
            return null;
        }
        pa = (PA) ((OfferInfo) o[0]).getIface();
        return pa;
    }

    /** Queries the Trader for the location of a possible destination for agent migration.
     *  The query excludes the agent place at which the PA is currently located.
     */
    protected OfferInfo getOffer() {
        OfferInfo[] offerInfo = null;

        String constraint = "not (PlaceName ~ '" + pa.getHostPlace().getIdString() + "')";
        if (Debug.enabled) {Debug.trace(this, "constraint is " + constraint);}
        Policy[] policies = new Policy[1];

	try {
	    policies[0] = new Policy(2);
	    offerInfo = trader.importOffers("/AgentPlace", constraint, policies);
	} catch(TraderException e) {
	    if (Debug.enabled) {
		Debug.trace(this,
		  "caught TraderException while resolving " + e);
	    }
	    displayMessage("Trader query failed: " + e);
	}
	if(offerInfo == null) { return null;};
	return offerInfo[0];
    }

    /**
     * Moves the PA to another agent place obtained from the trader.
     */
    public void jump() {
        OfferInfo offerInfo = getOffer();
        if (offerInfo == null) {
	    if (Debug.enabled) {Debug.trace(this, "no places to move to!");}
            displayMessage("PA unable to move - No places to move to!");
	    return;
        } else {
	    AgentPlace destination = (AgentPlace)offerInfo.getIface();
	    if (Debug.enabled) {
		Debug.trace(this,
		  "Going to " + destination.getIdString() + " (" +
		  offerInfo.getIface() + ")");
	    }
	    displayMessage("Going to " + destination.getIdString());
	    /** we may not have enough time to draw the messages */
	    messagePane.refresh();
	    try {
		pa.moveTo(destination);
	    } catch(MoveFailedException e) {
		if (Debug.enabled) {Debug.trace(this, "Move failed: " + e);}
		displayMessage("Move to " + destination.getIdString() + " failed.");
		return;
	    }
	    displayMessage("Arrived at " + pa.getHostPlace().getIdString());
        }
    }

    public void launchAgent(MissionDef missionDef) {
	if (Debug.enabled) {Debug.trace(this, "launchAgent invoked.");}

	TA tAgent;
        try {
        	tAgent = (TA) pa.createTA(missionDef);
		tAgent.dispatch();
        	displayMessage("Task agent "+tAgent.getIdString()+" launched.");
	} catch(Exception e) {
	    if (Debug.enabled) {
		Debug.display("*TRACE*", null,
	  "TA launch failed: " + e.toString());
	    }
	    JOptionPane.showMessageDialog(this, "Task Agent launch failed!!",
	      "Warning", JOptionPane.WARNING_MESSAGE);
	    displayMessage("TA launch failed: " + e.toString());
	}

	if (Debug.enabled) {Debug.trace(this, "launchAgent exited.");}
    }

    public void contactAgent(TA ta) {
	if (Debug.enabled) {Debug.trace(this, "contactAgent invoked.");}

	displayMessage("Attempting to contact agent...");
	Connection conn = new ConnectionImpl();
	boolean status=false;

	try {
		status=ta.contact(conn);
	} catch(DeviceError e) {
	  if (Debug.enabled) {Debug.trace(this, "Contact threw " + e);}
	}

	if (status) {
	  displayMessage("Agent " + ta.getIdString() + " contacted.");
	} else {
	  displayMessage("Contact not accepted by agent!");
	  /** We have the conn ref, so have to close it.
	   */
	  conn.close();
	}
    }

    public void bleep() {
        // ring the terminal bell
        System.out.print("\u0007");
        System.out.flush();
    }

    public void displayMessage(String message) {
        messagePane.addMessage(message);
    }

    public String getFilename(String title) {
        FileDialog fileDialog = new FileDialog(this, title, FileDialog.LOAD);
        fileDialog.show();
 	// fileDialog blocks, so can't get here until it is done
        String file = fileDialog.getFile();
 	if (file == null) {
            return null;
        }
        String directory = fileDialog.getDirectory();
        String filename = directory + file;
        if (Debug.enabled) {
            Debug.trace(this, "Filename=" + filename);
        }
        return filename;
    }

    public void stateChanged(ChangeEvent e) {
        controls.setSlave((Controllable)tabPane.getSelectedComponent());
    }
}
