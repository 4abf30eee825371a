/*
 * Holds one node of the trader's context tree: its name, slash-separated path, profile, parent
 * link, offer store, mission store and an array of child nodes. Children enter the array only
 * through addSubContext, which rejects duplicate names, so getContext and removeSubContext can
 * match children by name. toContextInfo walks the subtree recursively to produce a ContextInfo
 * snapshot.
 */
package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.util.core.ObjectStore;
import UK.ac.seltavia.ics.followme.util.core.ObjectStoreImpl;
import UK.ac.seltavia.ics.followme.util.debug.Debug;

/**
 This class specifies how contexts are stored and maintained within the context info tree store.

 @see UK.ac.seltavia.ics.followme.trader.ContextInfoTree
*/

final class IfaceContext {

	private String m_name;
	private String m_path;
	private ContextProfile m_profile;
	/**
	 * This array is null while there are no children, and it grows or shrinks by being copied into
	 * a new array one entry larger or smaller.
	 */
	private IfaceContext[] m_subContexts = null;
        private IfaceOfferStore offerStore = new IfaceOfferStore();
        private ObjectStore missionStore = new ObjectStoreImpl();
        private IfaceContext m_parent;

  public IfaceContext(String parentPath, String contextName,  IfaceContext parentContext) {
    this(parentPath, contextName, null, parentContext);
  }

	/**
	 Creates all the neccessary initialisations required to store the
	 information on the context.
	 */
	public IfaceContext(String parentPath, String contextName, ContextProfile profile, IfaceContext parentContext) {

    m_profile = profile;
    m_name = contextName;
    // The root, made with no parent path, gets "/", and a child of root gets
    // "/name". Deeper contexts append to the parent path, so parent "/a" with name "b" gives
    // "/a/b".
    if (parentPath == null) {
      m_path = "/";
    }
    else if (parentPath.equals("/")) {
     m_path = "/"+contextName;
    }
    else {
      m_path = parentPath+"/"+contextName;
    }
    m_parent = parentContext;
  }

  public ContextProfile getContextProfile() {
    return m_profile;
  }

  public void setContextProfile(ContextProfile profile) {
    m_profile = profile;
  }

  /**
   * Return the name of this context.
   */
  public String getName() {
    return m_name;
  }

  public MissionDef[] getMissions() {
    Object[] missions = missionStore.list();
    return missions == null ? null : java.util.Arrays.copyOf(missions, missions.length, MissionDef[].class);
  }

  public synchronized void addMission(MissionDef md) {
    missionStore.insert(md);
  }

  public synchronized MissionDef removeMission(MissionDef md) {
    return (MissionDef)missionStore.remove(md);
  }

  /**
   * Return the path of this context.
   */
  public String getPath() {
    return m_path;
  }

  public IfaceContext getParentContext() {
    return m_parent;
  }

  public IfaceOfferStore getOfferStore() {
    return offerStore;
  }

  /**
   Adds a new sub-context to the current context store.
   @throw ContextAlreadyExistsEx subcontext already exists in the store.
   */
  public synchronized void addSubContext(String parentPath, String name, ContextProfile profile)
      throws BadContextNameEx,
      ContextAlreadyExistsEx {

    if (Debug.enabled) Debug.trace(this, "adding context " + name + " to " + m_name);

    // Names must be unique among siblings, and a repeat throws ContextAlreadyExistsEx before
    // anything changes.
    if(subContextExists(name)) {
     if (Debug.enabled) Debug.trace(this, "throwing ContextAlreadyExistsEx " + name + " in " + m_name);
     throw new ContextAlreadyExistsEx(name + " in " + m_name);
    }

		if(m_subContexts == null) {
      m_subContexts = new IfaceContext[1];
      m_subContexts[0] = new IfaceContext(parentPath, name, profile, this);
		}
		else {
      // The old children are copied in order, and the new one lands in the last slot, where i ends
      // after the loop.
      IfaceContext[] buf = new IfaceContext[m_subContexts.length+1];
      int i = 0;

      for(i = 0; i < m_subContexts.length; i++) {
        buf[i] = m_subContexts[i];
			}
			buf[i] = new IfaceContext(parentPath, name, profile, this);
			m_subContexts = buf;
		}
	}

  /**
   Gets sub-context inforation for the supplied context name.
   @throw ContextNotFoundEx The context wasn't found.
   */
  public synchronized IfaceContext getContext(String name)
      throws ContextNotFoundEx {
    IfaceContext result = null;

    // The existence check runs first, so an unknown name raises ContextNotFoundEx instead of
    // returning null.
    if(subContextExists(name)) {
    	for(int i = 0; i < m_subContexts.length; i++) {
        if(name.equals(m_subContexts[i].m_name)) {
          result = m_subContexts[i];
          break;
        }
      }
    }
    else {
      if(Debug.enabled) Debug.trace(this, "throwing ContextNotFoundEx with argument: " + name);
      throw new ContextNotFoundEx(name);
    }
    return result;
	}

  private boolean subContextExists(String name) {

  	// This scans every child without stopping early, and the result only says whether some child
  	// has the name.
  	boolean match = false;

    if (m_subContexts != null) {
    	for(int i = 0; i < m_subContexts.length; i++) {
      	if(name.equals(m_subContexts[i].m_name)) {
          match = true;
    		}
    	}
    }
    return match;
	}

  // to remove a sub context, must ensure sub context does not
  // have children; remove any children first


  /**
   Removes a sub-context from the current context store.
   */
  public synchronized void removeSubContext(String name)
      throws BadContextNameEx,
	  ContextNotEmptyEx,
	  ContextNotFoundEx {

        if (Debug.enabled) Debug.trace(this, "removing context " + name	+ " from " + m_name);

        // The named child must exist and hold no sub-contexts, offers or missions.
        IfaceContext child = getContext(name);
        if (child.m_subContexts != null || child.offerStore.get() != null || child.missionStore.list() != null) {
          throw new ContextNotEmptyEx(child.m_path);
        }

        // With one child left, it is the named one, so the array goes back to null.
        if (m_subContexts.length == 1) {
          m_subContexts = null;
          return;
        }

        // Every child whose name differs is copied into an array one shorter, and j steps back on
        // the match so the next kept child fills its slot; for example, removing b from [a, b, c]
        // gives [a, c]. This relies on exactly one child holding the name, which addSubContext
        // keeps true.
        IfaceContext[] buf = new IfaceContext[m_subContexts.length-1];
        int i = 0, j = 0;

        for (i = 0; i < m_subContexts.length; i++,j++) {
           if (!m_subContexts[i].m_name.equals(name)) {
             buf[j] = m_subContexts[i];
           } else {
             j--;
           }
        }

        m_subContexts = buf;
  }

  public IfaceContext[] getSubContexts() {
    // This returns the live array itself, or null when there are no children.
    return m_subContexts;
  }

  public ContextInfo toContextInfo() {
    // Children are converted recursively, and inf stays null for a leaf. Missions are copied one
    // by one into a MissionDef array, and mdefs stays null when the store lists null.
    ContextInfo[] inf = null;
    if (m_subContexts != null) {
      inf = new ContextInfo[m_subContexts.length];
      for (int i=0; i< m_subContexts.length; i++) {
        inf[i] = m_subContexts[i].toContextInfo();
      }
    }
    Object[] missions = missionStore.list();
    MissionDef[] mdefs = null;
    if (missions != null) {
      mdefs = new MissionDef[missions.length];
      for (int i=0; i<missions.length; i++) {
        mdefs[i] = (MissionDef)missions[i];
      }
    }
    return new ContextInfo(m_path, m_name, m_profile, inf, mdefs);
  }
}
