/*
 * Implements PA with little behaviour of its own. The constructor builds an ISpace store named
 * after the agent, creates a DeliveryManager, creates a profile in the store's root Directory, and
 * attaches a new ConnectionImpl through contact. The order of these steps matters: the store must
 * exist before the profile is created in it, and the delivery manager must exist before contact
 * hands it the connection. deliver and contact forward to the delivery manager. notifyFinished
 * ends the JVM. Most other methods only trace and return fixed values: null, false, true or
 * "pa001".
 */
package UK.ac.seltavia.ics.followme.mission.test;

import DE.fast.followme.useraccess.Connection;
import DE.fast.followme.useraccess.DeviceError;
import DE.fast.followme.useraccess.Document;

import UK.ac.seltavia.ics.followme.agent.DeliveryManager;
import UK.ac.seltavia.ics.followme.agent.PA;
import UK.ac.seltavia.ics.followme.agentplace.AgentPlace;
import UK.ac.seltavia.ics.followme.diary.StorableDiary;
import UK.ac.seltavia.ics.followme.diary.StorableDiaryImpl;
import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.profile.StorableProfile;
import UK.ac.seltavia.ics.followme.profile.StorableProfileImpl;
import UK.ac.seltavia.ics.followme.scripting.io.ConnectionImpl;
import UK.ac.seltavia.ics.followme.util.debug.Debug;
import UK.co.ansa.flexinet.cluster.Nucleus;
import UK.co.ansa.flexinet.core.naming.Iface;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.ispace.ISException;
import UK.co.ansa.ispace.Store;
import UK.co.ansa.ispace.service.StoreFactoryImpl;
import UK.co.ansa.ispace.util.file.HexStringMapper;
import UK.co.ansa.mobility.MoveFailedException;

/**
 * Dummy PA Implementation
 */

public class
    DummyPAImpl
        implements
            PA
{
  protected String                name;
  protected Directory             ispace                  = null;
  protected Store                 store                   = null;
  /**
   * Created only on the first createISpace call for this instance; every store is then made from
   * it.
   */
  protected StoreFactoryImpl      storeFactory            = null;
  
  public DeliveryManager          deliveryManager         = null;
  protected StorableProfileImpl   profile;
  protected StorableDiaryImpl     diary;
  Connection                      connection              = null;
  
  /**
   * ISpace location used when the "ispace.location" system property is not set.
   */
  protected static final String DEFAULT_ISPACE_DIR = ".";

  /* Constants */
  protected static final String
      profileName = "PersonalProfile",
      diaryName   = "PersonalDiary";
  
  public DummyPAImpl(String name) 
  {
    if ( Debug.enabled )
    {
      Debug.trace(this, "DummyPAImpl instantiated.");
    }
    this.name = name;
    // Sets store and ispace; it must run before the profile is created, because the profile is
    // built inside ispace.
    createISpace();
    
    deliveryManager = new DeliveryManager();
    
    try
    {
      // On failure the error is reported only when debugging is enabled, and profile stays null.
      profile =  new StorableProfileImpl (ispace, profileName);
    }
    catch (Exception e)
    {
      if (Debug.enabled)
      {
        Debug.fatal (this, "Unable to create diary or profile");
      }
    }
    connection = new ConnectionImpl();
    // Runs after deliveryManager is created, because contact passes the connection to it.
    contact (connection);
  }

  public AgentPlace getHostPlace() 
  {
    return null;
  }

  public void notifyShutdown() 
  {
    if ( Debug.enabled )
    {
      Debug.trace (this, "DummyPAImpl.notifyShutdown invoked.");
    }
  }

  public String getIdString() 
  {  
    return "pa001";
  }

  public void dispose() 
  {
    if ( Debug.enabled )
    {
      Debug.trace (this, "DummyPAImpl.dispose invoked.");
    }
  }

  public void moveTo(AgentPlace place) throws MoveFailedException 
  {
    if ( Debug.enabled )
    {
      Debug.trace (this, "DummyPAImpl.moveTo invoked " + place);
    }
  }

  /**
   * deliver
   * 
   * @see UK.ac.seltavia.ics.followme.agent.PA#deliver(DE.fast.followme.useraccess.Document)
   */
  public void deliver(Document doc) 
  {
    if ( Debug.enabled )
    {
      Debug.trace (this, "DummyPAImpl.deliver invoked.");
    }
    // A null document is ignored rather than handed to the delivery manager.
    if (doc != null)
    {
      try
      {        
        // A DeviceError from the delivery manager is caught and only traced, so the caller never
        // sees a failed delivery.
        deliveryManager.newDeliverable (doc);
      }
      catch (DeviceError de)
      {
        if ( Debug.enabled )
        {
          Debug.trace (this, "DummyPAImpl.deliver threw " + de);
        }
      }
    }
  }

  /**
   * send
   * 
   * @see UK.ac.seltavia.ics.followme.agent.PA#send(DE.fast.followme.useraccess.Document)
   */
  public boolean send(Document doc) 
  {
    if ( Debug.enabled )
    {
      Debug.trace (this, "DummyPAImpl.send invoked.");
    }
    // Returns false for every document.
    return false;
  }

  /**
   * getPersonalProfile
   */
  public StorableProfile getPersonalProfile()
  {
    return profile;
  }
  
  /**
   * getPersonalDiary
   */
  public StorableDiary   getPersonalDiary()
  {
    return diary;
  }

  public boolean validateAccess (String pResourceName) 
  {
    if ( Debug.enabled )
    {
      Debug.trace (this, "DummyPAImpl.validateAccess invoked: " + pResourceName);
    }
    // Grants access to any resource name.
    return true;
  }

  /**
   * createTA
   * 
   * @see UK.ac.seltavia.ics.followme.agent.PA#createTA(UK.ac.seltavia.ics.followme.mission.MissionDef)
   */
  public Iface createTA (MissionDef mission) throws Exception 
  {
    if ( Debug.enabled )
    {
      Debug.trace (this, "DummyPAImpl.createTA invoked.");
    }
    // Always returns null; no TA is created.
    return null;    
  }
  
  /**
   * getActiveTasks
   * 
   * @see UK.ac.seltavia.ics.followme.agent.PA#getActiveTasks()
   */
  public Iface [] getActiveTasks () 
  {
    if ( Debug.enabled )
    {
      Debug.trace (this, "DummyPAImpl.getActiveTasks invoked.");
    }
    return null;
  }

  public Directory getISpace() 
  {
    return ispace;
  }
  
  public void notifyFinished (String requester_id)
  {
    if ( Debug.enabled )
    {
      Debug.trace (this, "DummyPAImpl.notifyFinished invoked.");
    }
    // Stops the whole JVM with status 0 as soon as any requester reports it has finished.
    System.exit (0);
  }

  /**
   * contact
   * 
   * @see UK.ac.seltavia.ics.followme.agent.PA#contact(DE.fast.followme.useraccess.Connection)
   */
  public boolean contact(Connection connection) 
  {
    if ( Debug.enabled )
    {
      Debug.trace (this, "DummyPAImpl.contact invoked.");
    }
    boolean result = false;
    
    try
    {
      // The result is the delivery manager's answer; a DeviceError is swallowed and gives false.
      result = deliveryManager.setConnection(connection);
    }
    catch (DeviceError de)
    {
      
    }
    
    return result;
  }

  /**
   *  Create an ISpace for Flexinet-based FollowMe
   */
  protected void createISpace () 
  {
    if (storeFactory == null) { 
      HexStringMapper hexmap = new HexStringMapper ();
      String location = null;

      try {
        // Uses the "ispace.location" system property if it is set, otherwise the current
        // directory.
        location = System.getProperty ("ispace.location", DummyPAImpl.DEFAULT_ISPACE_DIR);
        if ( Debug.enabled )
        {
          Debug.trace (this, "IS location is " + location);
        }
        // The factory is created unwrapped, wrapped as a capsule, and only then initialised; init
        // runs after wrapCapsule.
        storeFactory = StoreFactoryImpl.newUnwrapped (location, hexmap);
        Nucleus.wrapCapsule (storeFactory);
        storeFactory.init ("");
      } catch (ISException cre) {
         if ( Debug.enabled )
         {
           Debug.fatal (this, "StoreFactory creation failed: " + cre);
         }
         // With no factory no store can be made, so ispace stays null.
         System.out.println ("DummyPAImpl - StoreFactory creation failed: " + cre);
         return;
      }
    }    
    try {
      // A new store named after the PA is made on each call.
      store = storeFactory.newStore (name);
      if ( Debug.enabled )
      {
        Debug.trace (this, "created new store for PA");
      }
      // ispace becomes the store's root Directory; it stays null if store creation failed.
      ispace = store.getRootDirectory();
    } catch (ISException sre) {
      if ( Debug.enabled )
      {
        Debug.fatal (this, "storeFactory.newStore threw exception: " + sre);
      }
    }
  }
}
