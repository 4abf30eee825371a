package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.mission.MissionDef;
import UK.ac.seltavia.ics.followme.util.core.ObjectStore;
import UK.ac.seltavia.ics.followme.util.core.ObjectStoreImpl;
import UK.ac.seltavia.ics.followme.util.debug.Debug;

/**
 * Hold a context. Used by Trader to hold all the appropriate 
 * information.
 */
final class Context
{
    private String m_name, m_path;
    private ContextProfile m_profile;
    private OfferStore offerStore;
    private ObjectStore missionStore;				//Missions stored in this context
    private Context m_parent;
    private Context m_subContexts[];

    /**
     * Creates a new context with the given name under the given parent
     * @param parent path to the new context's parent
     * @param name name new context
     * @param parentContext parent context
     */
    public Context(String parent,String name,Context parentContext)
    {
      // No profile is given here; setContextProfile can supply one later.
      this(parent, name, null, parentContext);
    }

	/**
	 * Creates a new context with the given name under the given parent
	 * @param parent path to the new context's parent
	 * @param name name new context
	 * @param profile the profile to use for validating offer properties
	 * @param parentContext parent context
	 */
	public Context(String parent, String name, ContextProfile profile, Context parentContext)
	{
		offerStore=new OfferStore();
		missionStore = new ObjectStoreImpl();
		m_name = name;
		// The root, made with no parent path, gets "/". A child of "/" gets "/name"
		// rather than "//name". Otherwise the parts are joined, so "/a" and "b" give "/a/b".
		if(parent == null)			//Special for the "Root" context
	  		m_path = "/";
		else if(parent.equals("/"))
	  		m_path="/"+name;
		else m_path = parent+"/"+name;
		m_parent=parentContext;
		setContextProfile( profile );
	}

	public ContextProfile getContextProfile()
	{
		return m_profile;
	}

	public void setContextProfile( ContextProfile profile )
	{
		m_profile = profile;
	}

	public String getName()
	{
		return m_name;
	}

	public MissionDef[] getMissions()
	{
		Object[] o = missionStore.list();
		return o == null ? null : java.util.Arrays.copyOf(o, o.length, MissionDef[].class);
	}

	public synchronized void addMission(MissionDef m)
	{
		missionStore.insert(m);
	}

	public synchronized MissionDef removeMission(MissionDef m)
	{
		return (MissionDef) missionStore.remove(m);
	}

	public String getPath()
	{
		return m_path;
	}

	public Context getParentContext()
	{
		return m_parent;
	}

	public OfferStore getOfferStore()
	{
		return offerStore;
	}

	/**
	 * Add this context by the calling context.
	 * @param path path of the parent context
	 * @param name name of the new context
	 */
	public synchronized void addSubContext(String path,String name,ContextProfile profile) throws BadContextNameEx,ContextAlreadyExistsEx
	{
		if(Debug.enabled) Debug.trace(this,"adding context "+name+" to "+m_name);
		// Names are unique among siblings; a duplicate throws before the array is touched.
		if(subContextExists(name))
		{
		if(Debug.enabled) Debug.trace(this,"throwing ContextAlreadyExistsEx "+name+" in "+m_name);
		throw new ContextAlreadyExistsEx(name+" in "+m_name);
		}
		if (m_subContexts==null) {m_subContexts=new Context[1];m_subContexts[0]=new Context(path,name,profile,this);}
		else {
			// The array grows by one slot per addition, so insertion order is kept and the new
			// context goes last.
			Context newc[]=new Context[m_subContexts.length+1];
			int i;
			for (i=0;i<m_subContexts.length;i++)
				newc[i]=m_subContexts[i];
			newc[i]=new Context(path,name,profile,this);
			m_subContexts=newc;
		}
	}

	/**
	 * Return the subcontext with the specified name of this context.
	 * @exception ContextNotFoundEx
	 * is thrown if context name is not found in the present context.
	 */
	public synchronized Context getContext(String name) throws ContextNotFoundEx
	{
		Context result = null;
		// Existence is checked first so an unknown name throws rather than returning null.
		if( subContextExists( name ) )
		{
			for(int i=0;i<m_subContexts.length;i++)
			{
				if(name.equals(m_subContexts[i].m_name))
				{
					result = m_subContexts[i];
					break;
				}
			}
		}
		else
		{
			if(Debug.enabled) Debug.trace(this, "throwing ContextNotFoundEx with argument: "+name);
			throw new ContextNotFoundEx(name);
		}
		return result;
	}

	/**
	 * Returns true if the context currently contains
	 * a sub context with the given name
	 */
	private boolean subContextExists( String name )
	{
		boolean result = false;

		if( m_subContexts != null )
		{
			for( int i = 0; i < m_subContexts.length; i++ )
			{
				if( name.equals( m_subContexts[i].m_name ) )
				{
					result = true;
				}
			}
		}

		return result;
	}
	/**
	 * Remove the subcontext with the specified name of this context.
	 */
	public synchronized void removeSubContext(String name) throws BadContextNameEx,ContextNotEmptyEx,ContextNotFoundEx
	{
	if(Debug.enabled) Debug.trace(this,"removing context "+name+" from "+m_name);
		// The name must belong to an existing subcontext that holds no subcontexts, offers or
		// missions. With a single child, that child is the one named, so the array is dropped.
		Context c=getContext(name);
		if(c.m_subContexts!=null||c.offerStore.get()!=null||c.missionStore.list()!=null) throw new ContextNotEmptyEx(c.m_path);
		if(m_subContexts.length==1) m_subContexts=null;
		else {
			Context newc[]=new Context[m_subContexts.length-1];
			// j trails i and steps back over the matching entry, so the remaining contexts close
			// up in their original order.
			for (int i=0,j=0;i<m_subContexts.length;i++,j++) 
				if(!m_subContexts[i].m_name.equals(name)) newc[j]=m_subContexts[i];
				else j--;
		m_subContexts=newc;
		}
	}

	/**
	 * Returns the internal array itself, null when there are no subcontexts.
	 */
	public Context[] getSubContexts() {return m_subContexts;	}

	//Convert this context into a ContextInfo structure for return to the caller
	public ContextInfo toContextInfo()
	{
		// Subcontexts are converted recursively, giving a description of the whole subtree; null
		// stays null when there are none.
		ContextInfo subctxs[] = null;
		if(m_subContexts!=null){
			subctxs = new ContextInfo[m_subContexts.length];
			for(int i = 0; i < m_subContexts.length; i++)
				subctxs[i] = m_subContexts[i].toContextInfo();
		}

		Object[] o = missionStore.list();
		MissionDef[] missList = null;
		// list() yields Object[], so entries are cast one by one into a Mission array; a null list
		// stays null.
		if(o != null){
			missList = new MissionDef[o.length]; 
			for(int i = 0; i < o.length; i++)
				missList[i] = (MissionDef)o[i];
		}

		return new ContextInfo(m_path, m_name, m_profile, subctxs, missList);					
	}
}
