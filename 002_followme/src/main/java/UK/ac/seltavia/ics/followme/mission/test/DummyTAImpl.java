/*
 * Implements TA by storing the name and mission it is given. getMissionDef returns that mission.
 * Every other method only traces, when debugging is on, or returns a fixed value: a null host
 * place, the id "agent007" and false from contact.
 */
package UK.ac.seltavia.ics.followme.mission.test;

import DE.fast.followme.useraccess.Connection;

import UK.ac.seltavia.ics.followme.agent.TA;
import UK.ac.seltavia.ics.followme.agentplace.AgentPlace;
import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.mobility.MoveFailedException;

/**
 * Dummy TA Implementation
 */

public class
    DummyTAImpl
        implements
            TA
{
  protected String                name;
  protected MissionDef            mission;
    
  public DummyTAImpl(String name, MissionDef mission) 
  {
    if ( Debug.enabled )
    {
      Debug.trace(this, "DummyTAImpl instantiated.");
    }
    this.name       = name;
    this.mission    = mission;
  }

  public AgentPlace getHostPlace() 
  {
    return null;
  }

  public void notifyShutdown() 
  {
    if ( Debug.enabled )
    {
      Debug.trace (this, "DummyTAImpl.notifyShutdown invoked.");
    }
  }

  public String getIdString() 
  {
    // Every instance reports the same id.
    return "agent007";
  }

  public void dispose() 
  {
    if ( Debug.enabled )
    {
      Debug.trace (this, "DummyTAImpl.dispose invoked.");
    }
  }

  public void moveTo(AgentPlace place) throws MoveFailedException 
  {
    if ( Debug.enabled )
    {
      Debug.trace (this, "DummyTAImpl.moveTo invoked " + place);
    }
  }

  /**
   * dispatch
   * 
   * @see UK.ac.seltavia.ics.followme.agent.TA#dispatch()
   */
  public void dispatch() 
  {
    if ( Debug.enabled )
    {
      Debug.trace (this, "DummyTAImpl.dispatch invoked.");
    }
  }

  /**
   * getMissionDef
   * 
   * @see UK.ac.seltavia.ics.followme.agent.TA#getMissionDef()
   */
  public MissionDef getMissionDef() 
  {
    if ( Debug.enabled )
    {
      Debug.trace (this, "DummyTAImpl.getMissionDef invoked.");
    }

    return mission;
  }

  /**
   * contact
   * 
   * @see UK.ac.seltavia.ics.followme.agent.TA#contact(DE.fast.followme.useraccess.Connection)
   */
  public boolean contact(Connection connection) 
  {
    if ( Debug.enabled )
    {
      Debug.trace (this, "DummyTAImpl.contact invoked.");
    }
    
    // Reports failure for any connection.
    return false;
  }


}
