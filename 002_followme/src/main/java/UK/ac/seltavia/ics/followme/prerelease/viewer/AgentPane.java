/*
 * Scrollable Swing list of the tasks active in a PA, each shown as "id (mission name)". refresh
 * rebuilds the list from pa.getActiveTasks. getSelectedAgent maps the selected label back to its
 * TA by rebuilding the same label for each active task and comparing. execute, view and delete act
 * on that TA, through a confirmation dialog or a text window. Mouse clicks reach select and
 * execute through AgentPaneMouseListener.
 */
package UK.ac.seltavia.ics.followme.prerelease.viewer;

import UK.ac.seltavia.ics.followme.agent.Agent;
import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.agent.TA;
import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.core.naming.Iface;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import java.awt.Point;

/**
 * The Agent panel
 */
class AgentPane
  extends JScrollPane
    implements Controllable {

  /**
   * Callback used to beep when the selection matches no task and to contact the chosen agent.
   */
  protected ViewerIface viewer;
  protected JList agents;
  protected DefaultListModel listModel;
  /**
   * Row index under the last single click, from locationToIndex; it is -1 when the list is empty.
   */
  protected int selectedItem;
  protected PA pa;
  /**
   * Placeholder row shown when the PA reports no active tasks; it matches no task.
   */
  protected static final String NO_AGENTS_LABEL = "No agents active.";
  
  
  /**
   * Creates new AgentPane
   */
  
  public AgentPane( ViewerIface viewer, PA pa ) {
    this.viewer = viewer;
    
    if ( Debug.enabled ) Debug.trace( this, "Instantiating AgentPane.");
    
    this.pa = pa;
    
    listModel = new DefaultListModel();
    agents = new JList( listModel );
    agents.setSelectedIndex( 0 );
    //TODO: Consider letting the user select more than one mission.
    agents.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    agents.addMouseListener(new AgentPaneMouseListener(this));
    
    // The list is filled at once so the pane shows the current tasks when it is first displayed.
    refresh();
    this.setViewportView(agents);
  }
  
  //***--------------------------------------------------***
  
  /**
   * Helper method to return the agent that is currently selected.
   *
   * @return The selected agent, or null.
   */
  
  protected TA getSelectedAgent() {
    //If an agent hasn't been selected from the list, do nothing.
    Object object = agents.getSelectedValue();
    if(object == null) return null;
    // Each entry set by refresh is a String.
    String item = (String)object;
    
    //Find out the selected mission identifier
    String missionId = item;
    
    //Obtain a reference to the list of currently executing missions.
    Iface[] activeTasks = pa.getActiveTasks();
    
    //Return if there are no active tasks
    if(activeTasks == null) return null;
    
    int nTasks = activeTasks.length;
    
    //Search through the list for the currently selected agent.
    for(int i = 0; i < nTasks; i++) {
      // The label is rebuilt exactly as refresh builds it; for example, id "T7" running mission
      // "Survey" gives "T7 (Survey)". If the tasks have changed since the last refresh, a stale
      // label finds no match and null is returned.
      TA agent = (TA)activeTasks[i];
      MissionDef def = agent.getMissionDef();
      String id = agent.getIdString();
      String desc = def.getName();
      StringBuffer tmp = new StringBuffer();
      tmp.append(id).append(" (").append(desc).append(")");
      
      // The first task whose label matches is returned, so two tasks with the same id and mission
      // name resolve to the earlier one.
      if(tmp.toString().equals(missionId)) return agent;
    }
    
    return null;
  }
  
  //***--------------------------------------------------*
  
  
  public void select( Point point ) {
    // locationToIndex gives the index of the nearest row, or -1 on an empty list.
    selectedItem = agents.locationToIndex( point );
    if ( Debug.enabled ) Debug.trace( this, "selectedItem=" + selectedItem );
  }
  
  public void execute( Point point ) {
    if ( Debug.enabled ) Debug.trace( this, "AgentPane.execute invoked." );
    TA selectedAgent = getSelectedAgent();
    if ( selectedAgent == null ) {
      // Double-clicking the placeholder row, or a task that is no longer active, only beeps.
      viewer.bleep();
      return;
    }
    String confirmationText =
      new StringBuffer().append("Contact agent: ").append((String)agents.getSelectedValue()).toString();
    int result =
      JOptionPane.showConfirmDialog(this, confirmationText, "Contact", JOptionPane.YES_NO_OPTION );
    // 0 is JOptionPane.YES_OPTION; choosing No or closing the dialog does nothing.
    switch ( result ) {
      case JOptionPane.YES_OPTION :
        viewer.contactAgent( selectedAgent );
        break;
      default :
    }

  }
  
  public void view() {
    if ( Debug.enabled ) Debug.trace( this, "AgentPane.view invoked." );
    TA ta = getSelectedAgent();
    // Unlike execute, an unmatched selection is ignored here without a beep.
    if ( ta == null ) return;
    String contents;
    MissionDef def = ta.getMissionDef();
    StringBuffer tmp = new StringBuffer();
    // The text window shows the name, description and source on separate lines.
    tmp.append(def.getName()).append("\n").append(def.getDescription())
      .append("\n").append(def.getSource());
    contents = tmp.toString();
    new ScrollingTextFrame( "Mission Details", contents );
  }
  
  public void load() {
    if ( Debug.enabled ) Debug.trace( this, "AgentPane.load invoked." );
  }
  public void refresh() {
    if ( Debug.enabled ) Debug.trace( this, "AgentPane.refresh invoked." );
    
    //Obtain a reference to the array containing the agents.
    Iface[] activeTasks = pa.getActiveTasks();
    
    //Allocate space for the list data. If there are no Tasks executing at
    //the current time, display a string to this effect.
    String[] listData;
    // Only a null array triggers the placeholder; an empty array gives an empty list.
    if(activeTasks != null) {
      int nTasks = activeTasks.length;
      listData = new String[nTasks];
      
      for(int i = 0; i < nTasks; i++) {
        //Get the current agent.
        TA tmpAgent =
          (TA)activeTasks[i];
        
        //Obtain the definition of the mission being executed by the TA and
        //its ID, and include these in the listData string.
        MissionDef md = tmpAgent.getMissionDef();
        String id = tmpAgent.getIdString();
        String desc = md.getName();
        StringBuffer tmp = new StringBuffer();
        listData[i] = tmp.append(id).append(" (").append(desc).append(")").toString();
      }
    } else {
      listData = new String[1];
      listData[0] = NO_AGENTS_LABEL;
    }
    
    // setListData installs a new model and clears the selection, so listModel from the constructor
    // no longer backs the list.
    agents.setListData(listData);
    agents.repaint();
  }

  public void delete() {
    if ( Debug.enabled ) Debug.trace( this, "AgentPane.delete invoked." );
    Agent agent = getSelectedAgent();
    if ( agent == null ) return;
    String confirmationText =
      new StringBuffer().append("Delete agent: ").append((String)agents.getSelectedValue()).toString();
    int result = JOptionPane.showConfirmDialog(this, confirmationText, "Delete", JOptionPane.YES_NO_OPTION );
    switch ( result ) {
      //Deleting an agent amounts to notifying the PA that it has finished.
      case JOptionPane.YES_OPTION :
        // The task id is the key passed to the PA; the list is then rebuilt, so the row disappears
        // once the PA stops reporting that task as active.
        String key = agent.getIdString();
        pa.notifyFinished( key );
        this.refresh();
      break;
      default :
    }
  }
  
} // end of AgentPane
