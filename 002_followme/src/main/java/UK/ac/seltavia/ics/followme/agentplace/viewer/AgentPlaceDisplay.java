/*
 * Window that lists the agents of an AgentPlaceImpl and offers Create PA, Kill and Shutdown
 * buttons that call back into that place. The place sends new list contents through update. A
 * single click on the list enables Kill, which passes the selected entry's text to killAgent.
 * Closing the window shuts the place down and exits the JVM.
 */
package UK.ac.seltavia.ics.followme.agentplace.viewer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Random;

/* Display a list of active agents in an AgentPlace.
 * The AgentPlace object itself contains the tables
 * of information for the JList box.
 * 
 * This box is refreshed by the AgentPlace object calling
 * public "update". 
 */

public class AgentPlaceDisplay extends JFrame 
		implements ActionListener, MouseListener, WindowListener {

	private AgentPlaceImpl parentPlace;
	private JLabel taLabel;
	private JButton killButton;
	private JButton shutButton;
	private JButton paButton;
	private JList agentList;
	private JPanel displayPanel;
	private JPanel buttonsPanel;
	/**
	 * The last array passed to update; it may be null.
	 */
	private String[] currentList;
	
	final int WIDTH = 650;
	final int HEIGHT = 300;
	
	public AgentPlaceDisplay(AgentPlaceImpl ap) {
		parentPlace = ap;
		
		// Get content pane, set layout
		getContentPane().setLayout(new FlowLayout());
		
		// Create panel for agent list to go on
	    displayPanel = new JPanel();
	    getContentPane().add(displayPanel);
	    
	    // Create panel for buttons
	    buttonsPanel = new JPanel();
	    getContentPane().add(buttonsPanel);
	    
	    // Set up JList box for TA names
	    agentList = new JList();
	    displayPanel.add(agentList);
	    agentList.addMouseListener(this);
	    // Fixed 16-pixel rows with ten visible give 160 pixels, which fits inside the 200-pixel
	    // preferred height set below.
	    agentList.setFixedCellHeight(16);
	    agentList.setVisibleRowCount(10);
	    agentList.setPreferredSize(new Dimension(600,200));
	    
		// Create and add buttons
		paButton = new JButton("Create PA");
		paButton.addActionListener(this);
		buttonsPanel.add(paButton);
		killButton = new JButton("Kill");
		killButton.addActionListener(this);
		// Kill starts disabled and only a click on the list enables it; nothing in this class
		// disables it again.
		killButton.setEnabled(false);
		buttonsPanel.add(killButton);
	    shutButton = new JButton("Shutdown");
	    shutButton.addActionListener(this);
	    buttonsPanel.add(shutButton);
	    
	    // Register interest in windowClosing events
	    this.addWindowListener(this);
	    
	    // Position this window near the centre of the screen, randomly offset
	    Dimension winSize = new Dimension(WIDTH,HEIGHT);
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    Random r = new Random();
	    // r.nextInt() spans the whole int range, so dividing by Integer.MAX_VALUE gives roughly -1
	    // to 1, and the offset falls between about -150 and 150 pixels.
	    int offsetX = (int)(150 * (((float)(r.nextInt())) / Integer.MAX_VALUE));
	    int offsetY = (int)(150 * (((float)(r.nextInt())) / Integer.MAX_VALUE));
	    // Centres the 650×300 window and then shifts it; on a 1024×768 screen the base corner is
	    // (187, 234), so the final x lies between about 37 and 337.
	    setLocation(((screenSize.width - winSize.width) / 2) + offsetX,((screenSize.height - winSize.height) / 2) + offsetY);
	    setSize(winSize);
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == shutButton) {
			parentPlace.shutdown();
		}
		else if(e.getSource() == killButton) {
			agentList.getSelectedIndex();
			// Passes the selected list entry's string to the place as the agent to kill;
			// getSelectedValue returns null when nothing is selected.
			parentPlace.killAgent((String)agentList.getSelectedValue());
		}
		else if(e.getSource() == paButton) {
			parentPlace.createPA();
		}
	}
	
	public void mouseClicked(MouseEvent e) {
		// Only a click with count 1 enables Kill; the first click of a double-click also has count
		// 1.
		if(e.getClickCount() == 1) {
			// Enable the 'Kill' button 
			killButton.setEnabled(true);
		}
	}
	
	public void mousePressed(MouseEvent e) {
	}
	
	public void mouseReleased(MouseEvent e) {
	}
	
	public void mouseEntered(MouseEvent e) {
	}
	
	public void mouseExited(MouseEvent e) {
	}
	
	public void update(String[] list) {
		currentList = list;
		// A null list is stored, but the previous contents stay on screen; the repaint still runs.
		if(currentList != null) agentList.setListData(currentList);
	    repaint();
	}
	
	public void windowClosing(WindowEvent e) {
    	// Shuts the place down first, then ends the whole JVM with status 0.
    	parentPlace.shutdown();
		System.exit(0);
	}
		
	public void windowOpened(WindowEvent e) {
	}
    
	public void windowClosed(WindowEvent e) {
	}
    
	public void windowIconified(WindowEvent e) {
	}
    
	public void windowDeiconified(WindowEvent e) {
    }
    
	public void windowActivated(WindowEvent e) {
    }
    
	public void windowDeactivated(WindowEvent e) {
    }
}
