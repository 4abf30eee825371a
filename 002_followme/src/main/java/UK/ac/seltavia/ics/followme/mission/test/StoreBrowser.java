/*
 * AWT window that lists the stores of a StoreFactory and opens a browser on the root directory of
 * a chosen store. The constructor fills the list through refresh before it lays out the label, the
 * list and three buttons. It then wires activating a list item (double-click or Enter) and the
 * Open button to open, Refresh to refresh, and Quit to dispose and exit. The list is the shared
 * state: refresh rewrites it and open reads its current selection.
 */
package UK.ac.seltavia.ics.followme.mission.test;

import UK.co.ansa.ispace.Directory;
import UK.co.ansa.ispace.ISException;
import UK.co.ansa.ispace.StoreFactory;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StoreBrowser
	extends Frame
{

    private StoreFactory sman = null;
	/**
	 * Used only in the header label and passed on to each DirectoryBrowser; it is not used to look
	 * anything up.
	 */
	private String smanName = null;
    private Label nameLabel = null;
    /**
     * Four visible rows with single selection; it holds the store names from the factory.
     */
    private List list = new List(4, false);

    private final String OpenButtonText = "Open";
    private Button openButton = new Button(OpenButtonText);
        
    private final String RefreshButtonText = "Refresh";
    private Button refreshButton = new Button(RefreshButtonText);

    private final String QuitButtonText = "Quit";
    private Button quitButton = new Button(QuitButtonText);

    private Panel listPanel = new Panel();
    private Panel buttonPanel = new Panel();

    public StoreBrowser(String title, String smanName, StoreFactory sman)
        throws ISException
    {
        super(title);

        this.sman = sman;
		this.smanName = smanName;
        
        // refresh runs before any component is added, so an ISException from listing names aborts
        // construction and no window is built.
        refresh();

        add(listPanel, BorderLayout.NORTH);
        listPanel.setLayout(new BorderLayout());
        nameLabel = new Label(
			"Stores in StoreFactory '"+this.smanName+"':");
			
        listPanel.add(nameLabel, BorderLayout.NORTH);
        listPanel.add(list, BorderLayout.CENTER);

        add(buttonPanel, BorderLayout.CENTER);
        buttonPanel.add(openButton);
        buttonPanel.add(refreshButton);
        buttonPanel.add(quitButton);

        // The frame is sized to its preferred size after packing; the buttons sit in the CENTER
        // panel below the list.
        pack();
        setSize(getPreferredSize());

        list.addActionListener(
			new ActionListener() {
            	public void actionPerformed(ActionEvent e) {
                	try {
                		open();
                	}
                	catch (ISException ex) {
                		System.out.println("Unable to open Store: " + ex);
                	}
            	}
        	}
		);
        openButton.addActionListener(
			new ActionListener() {
            	public void actionPerformed(ActionEvent e) {
                	try {
                		open();
                	}
                	catch (ISException ex) {
                		System.out.println("Unable to open Store: " + ex);
                	}
            	}
        	}
		);
        refreshButton.addActionListener(
			new ActionListener() {
            	public void actionPerformed(ActionEvent e) {
                	try {
                		refresh();
                	}
                	catch (ISException ex) {
                		System.out.println("Unable to refresh Store list: " + ex);
                	}
            	}
        	}
		);
        quitButton.addActionListener(
			new ActionListener() {
            	public void actionPerformed(ActionEvent e) {
                	dispose();
                	System.out.println("Bye.");
                	System.exit(0);
            	}
        	}
		);

		this.addWindowListener(new StoreBrowserWindowListener(this));
    }

		
    final void open()
        throws ISException
    {
        // getSelectedIndex returns -1 when nothing is selected, for example after refresh finds no
        // stores.
        if(list.getSelectedIndex() == -1)
        {
            System.out.println(
				"No Store selected in the Store list.");
            return;
        }

        // The displayed name is the key passed to lookup; any ISException propagates to the
        // calling listener, which prints it.
        Directory root = 
			sman.lookup(list.getSelectedItem()).
				getRootDirectory();

        String rootName = root.getName();
        // A root with no name gets the title "root" in the new window.
        if(rootName == null) rootName = "root";

        // Each call creates and shows a new DirectoryBrowser titled with the store name.
        new DirectoryBrowser(
			list.getSelectedItem(), rootName, root, this.smanName).show();
            
    }


    final void refresh()
        throws ISException
    {
        // The list is cleared first so that repeated refreshes do not append duplicate names.
        list.removeAll();

        String[] names = sman.listNames();

        for(int i = 0; i < names.length; i++)
            list.add(names[i]);

        if(names.length == 0)
        {
            System.out.println("No Stores in the StoreFactory.");
            return;
        }

        // Selecting the first store lets Open work without a click first; with an empty factory
        // nothing is selected.
        list.select(0);
    }


    private void quit()
    {
        dispose();
        System.out.println("Bye.");
        System.exit(0);
    }
}
