/*
 * Swing window for one PA, found by name through the trader. main resolves the PA and the
 * constructor builds three tabs, a message area and three buttons around it. The tab panels share
 * the PA and the trader of its host place, and switching tabs refreshes the selected panel. Jump
 * asks the trader for another agent place and moves the PA there. The profile buttons either open
 * an editor on the PA's personal profile or parse new contents into it from a file, and closing
 * the window ends the JVM.
 */
package UK.ac.seltavia.ics.followme.agent.viewer;

import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.agentplace.AgentPlace;
import UK.ac.seltavia.ics.followme.profile.StorableProfile;
import UK.ac.seltavia.ics.followme.profile.viewer.ISpaceProfileViewer;
import UK.ac.seltavia.ics.followme.trader.OfferInfo;
import UK.ac.seltavia.ics.followme.trader.Policy;
import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderException;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.ac.seltavia.ics.followme.util.dom.ParseException;
import UK.ac.seltavia.ics.followme.util.file.FileUtil;
import UK.co.ansa.flexinet.basecomms.FNetTest;
import UK.co.ansa.flexinet.services.trivtrader.FNetTrader;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.mobility.MoveFailedException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Random;

/**
 * Acts as its own listener for tab changes, window events and button clicks, so the handlers below
 * tell events apart by the event source or the selected component.
 */
public class PAViewer extends JFrame
    implements ChangeListener, WindowListener, ActionListener{
    private TraderPanel     traderPanel;
    private MessagePanel    messagePanel;
    private ActivePanel     activePanel;
    private ISpacePanel    iSpacePanel;
    /**
     * Trader of the PA's host place, read at construction; the Trader tab and getOffer use it, not
     * the trader that main looked up.
     */
    private    Trader traderReference;
    private JTabbedPane tabbedPane;
    private JPanel              buttonPanel;
    private JButton             jumpB;
    private JButton editProfileB;
    private JButton loadProfileB;
    private PA pa;
    private String paName;
    /**
     * Place chosen by the last jump, overwritten on each press, and null when no other place was
     * offered.
     */
    private OfferInfo nextStop;
    /**
     * Host place captured once at construction for the opening message; getOffer asks the PA
     * again, so it sees the place reached after a jump.
     */
    private AgentPlace    paPlace;
    private Directory ispace;
    /**
     * Personal profile object fetched at construction; loadProfile parses new contents into this
     * same object.
     */
    private StorableProfile profile;
    private String profileName;
	
	/**
	 * Shared by the panels: TraderPanel shows busyCursor on its tree while it rebuilds from the
	 * trader.
	 */
	public static Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	public static Cursor busyCursor = new Cursor(Cursor.WAIT_CURSOR);
    
    public static void main(String args[]){
		// Exactly one argument, the PA name, is required; otherwise a usage dialog is shown and
		// the process exits.
		if (args.length != 1 ) {
			JOptionPane.showMessageDialog(null,
                                          "Useage: java "+ PAViewer.class.getName() + " <pa name>",
                                          "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
        }
        // first step is to get the trader
        FNetTrader ft = FNetTest.getTrader();
        Trader tr = null;
        if (ft != null){
            // The FollowMe trader is held as an entry named "FollowMeTrader" in the FNet trader
            // and is cast to Trader here; a null at either step shows an error and exits.
            tr = (Trader) ft.get("FollowMeTrader");
            if (tr == null){
                JOptionPane.showMessageDialog(null,
                                              "failed to get the UWE Trader",
                                              "Error", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
        } else {
             JOptionPane.showMessageDialog(null,
                                           "Failed to get the TrivTrader",
                                           "Error", JOptionPane.ERROR_MESSAGE);
             System.exit(0);
        }
        // now, we resolve the PA
        OfferInfo[] os = null;
        try {
            String cp = "/Agent/PA";
            // Builds a constraint such as Name ~ 'mypa' for argument mypa, which is matched
            // against offers in the /Agent/PA context.
            String constr = new StringBuffer("Name ~ '").append(args[0]).append("'").toString();
            os = tr.importOffers(cp, constr, null);
        } catch(TraderException te){
            System.out.println(new StringBuffer("*** PAViewer: ").append(te.toString()));
            System.exit(0);
        }
        if (os == null){
            System.out.println(new StringBuffer("*** PAViewer: failed to resolve PA ").append(args[0]));
            System.exit(0);
        }
        // The interface of the first returned offer is taken as the PA, and any further matches
        // are ignored.
        PAViewer pv = new PAViewer((PA)os[0].getIface(), args[0]);
        // Refreshes the Trader tab again once the window is shown, after the panel has already
        // loaded once in its own constructor.
        pv.start();
	}

	public PAViewer(PA pa, String name) {
		super();
        this.pa = pa;
        // Host place, trader, ISpace directory and profile are all read from the PA once here, and
        // later moves do not update paPlace or traderReference.
        paPlace = pa.getHostPlace();
        traderReference = paPlace.getTrader();
        ispace = pa.getISpace();
        paName = name;
        profile = pa.getPersonalProfile();
        profileName = profile.getISName();
		setCursor(defaultCursor);		
        getContentPane().setLayout(new BorderLayout(10, 10));
        activePanel= new ActivePanel(pa);
        traderPanel = new TraderPanel(pa, traderReference);
        messagePanel = new MessagePanel();
        // Reports the starting place in the message area.
        MessagePanel.message(new StringBuffer("Residing in ").append(paPlace.getIdString()).toString());
        iSpacePanel = new ISpacePanel(pa);
        tabbedPane = new JTabbedPane();
        tabbedPane.addTab("Trader", traderPanel);
        tabbedPane.addTab("Active", activePanel);
        tabbedPane.addTab("ISpace", iSpacePanel);
        tabbedPane.setSelectedIndex(0);
        buttonPanel = new JPanel();
        jumpB       = new JButton("Jump");
        editProfileB     = new JButton("Edit Profile");
        loadProfileB = new JButton("Load Profile");
        buttonPanel.add(jumpB);
        buttonPanel.add(editProfileB);
        buttonPanel.add(loadProfileB);
        jumpB.addActionListener(this);
        editProfileB.addActionListener(this);
        loadProfileB.addActionListener(this);
        // The tabs sit at the top, the message area fills the centre and the buttons sit at the
        // bottom.
        getContentPane().add(tabbedPane, BorderLayout.NORTH);
		getContentPane().add(messagePanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		addWindowListener(this);
        tabbedPane.addChangeListener(this);
        setTitle("PA "+paName);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // random offset so several viewers do not stack exactly on top of each other
        Random rg = new Random();
        // rg.nextInt()/MAX_VALUE lies roughly between -1 and 1, so each offset falls between about
        // -150 and 150 pixels. For example, nextInt = MAX_VALUE/2 gives 0.5*150 = 75.
        int extra_x = (int)((rg.nextInt()/(float)Integer.MAX_VALUE)*150.0f);
        int extra_y = (int)((rg.nextInt()/(float)Integer.MAX_VALUE)*150.0f);
		// Puts the window about 500 pixels in from the bottom-right corner, shifted by the
		// offsets. On a 1280x1024 screen with offsets 75 and -30, that is (855, 494).
		setLocation(screenSize.width-500+extra_x, screenSize.height-500+extra_y);
		// pack sizes the frame from the panels' preferred sizes, such as TraderPanel's 400x200,
		// before it is shown.
		pack();
		setVisible(true);
    }
    /**
     * Looks up an agent place other than the one the PA currently resides in.
     */
    public OfferInfo getOffer(){
        // Builds a constraint that excludes the current host, e.g. not (PlaceName ~ 'placeA')
        // while the PA is at placeA. The host is read afresh, so the constraint reflects earlier
        // jumps.
        String constr = new StringBuffer("not (PlaceName ~ '").append(pa.getHostPlace().getIdString()).append("')").toString();
        if (Debug.enabled)
            Debug.trace(this, new StringBuffer("constraint is ").append(constr).toString());
        OfferInfo[] places = null;
		Policy[] po = new Policy[1];
		try {
			// A one-element policy array built with Policy(2) is passed along with the import.
			po[0] = new Policy(2);
            places = traderReference.importOffers("/AgentPlace", constr, po);
        }
        catch (TraderException te) {
            // A trader error is shown, and the method falls through and returns null.
            if (Debug.enabled)
                Debug.trace(this, new StringBuffer("caught TraderException while resolving ").append(te.toString()).toString());
            MessagePanel.message("Trader query failed: "+te.toString());
        }
        if (places==null)
            return null;
        // Only the first matching place is used, so the order the trader returns decides where a
        // jump goes.
        return places[0];
    }
    public void start(){
        traderPanel.refresh();
    }
    public void jump(){
        // Picks the next place and stops with a message when no place other than the current one
        // is offered.
        nextStop = getOffer();
        if (nextStop == null){
            if (Debug.enabled)
                Debug.trace(this, "no places to move to!");
            MessagePanel.message("No places to move to!");
            return;
        }
        AgentPlace ap = (AgentPlace)nextStop.getIface();
        if (Debug.enabled)
            Debug.trace(this, new StringBuffer("Going to ").append(ap.getIdString()).append(" (").append(nextStop.getIface().toString()).append(")").toString());
        MessagePanel.message("Going to "+ap.getIdString());
        try {
            // moveTo either completes, after which arrival is reported, or throws
            // MoveFailedException, which is reported instead.
            pa.moveTo(ap);
            MessagePanel.message(new StringBuffer("Arrived in ").append(ap.getIdString()).toString());
        }
        catch (MoveFailedException mfe){
            if (Debug.enabled)
                Debug.trace(this, "Move failed: "+mfe.toString());
            MessagePanel.message(new StringBuffer("Move failed: ").append(mfe.toString()).toString());
        }
	}
    /**
     * refreshes the panel of the newly selected tab
     */
    public void stateChanged(ChangeEvent e) {
        // Each tab switch reloads the newly selected panel from its source, so a tab shows current
        // data whenever it is opened.
        Component sp = tabbedPane.getSelectedComponent();
        if (sp instanceof TraderPanel)
            traderPanel.refresh();
        else if (sp instanceof ActivePanel)
            activePanel.refresh();
        else if (sp instanceof ISpacePanel)
            iSpacePanel.refresh();
    }
	public void windowActivated(WindowEvent event) {
	}

	public void windowClosed(WindowEvent event) {
	}

	public void windowClosing(WindowEvent event) {
        // Closing the viewer ends the whole JVM, not only this window.
        System.exit(0);
	}

	public void windowDeactivated(WindowEvent event) {
	}

	public void windowDeiconified(WindowEvent event) {
	}

	public void windowIconified(WindowEvent event) {
	}

	public void windowOpened(WindowEvent event) {
	}
    public void actionPerformed(ActionEvent e) {
        // Buttons are told apart by comparing the event source with the three button fields by
        // identity.
        if (e.getSource() == jumpB){
            jump();
        } else if (e.getSource() == editProfileB){
            editProfile();
        } else if (e.getSource() == loadProfileB){
            loadProfile();
        }
    }
    private void loadProfile(){
        FileDialog popup = new FileDialog(this, "Choose Profile file", FileDialog.LOAD);
		popup.show();   // this is a blocking call
		String fullname = null;
		// getFile is null when the dialog is cancelled, which leaves fullname null. Otherwise the
		// directory and the file name are joined into one path.
		if (popup.getFile() != null)
			fullname = popup.getDirectory() +popup.getFile();

		if (fullname == null) {
			if (Debug.enabled)
				Debug.trace(this, "No filename chosen!");
			return;
		}
		// loadFile signals failure with null, which is reported both by a dialog and in the
		// message area.
		String newProfile = FileUtil.loadFile(fullname);
		if (newProfile == null) {
			if (Debug.enabled)
				Debug.trace(this,"File load failed for "+fullname);
			JOptionPane.showMessageDialog(null,
										  "File load failed!!",
										  "Warning", JOptionPane.WARNING_MESSAGE);
			MessagePanel.message("File load failed for "+fullname);
			return;
		}
		try {
            // Parses the file text into the existing profile object. On ParseException it reports
            // a parse error and returns.
            profile.load(newProfile);
            MessagePanel.message("Profile loaded for " +fullname);
        }
		catch (ParseException pe) {
			if (Debug.enabled)
				Debug.trace(this,"Profile load threw " + pe);
            JOptionPane.showMessageDialog(null,
                                          "Profile Parse Error!!",
                                          "Warning", JOptionPane.WARNING_MESSAGE);
            MessagePanel.message("Parse Error loading Personal Profile");
			return;
		}
    }
    private void editProfile(){
        // Opens an editor on the profile as the PA currently holds it, fetched from the PA rather
        // than from the cached field.
        ISpaceProfileViewer pv = new ISpaceProfileViewer(pa.getPersonalProfile());
    }
    /**
     * Shows a modal error dialog with no parent frame.
     */
    public static void error(String s) {
		JOptionPane.showMessageDialog(null, s, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
