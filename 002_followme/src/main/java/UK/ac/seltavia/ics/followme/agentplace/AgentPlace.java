/*
 * Contract for an agent place: a mobility place that also exposes its trader, directory, TA and PA
 * factories, cluster communications and id string, and can create a named PA or shut down.
 */
package UK.ac.seltavia.ics.followme.agentplace;

import UK.ac.seltavia.ics.followme.trader.Trader;
import UK.ac.seltavia.ics.followme.trader.TraderException;
import UK.co.ansa.flexinet.cluster.ClusterComms;
import UK.co.ansa.flexinet.core.naming.Tagged;
import UK.co.ansa.ispace.Directory;
import UK.co.ansa.mobility.Place;

/**
 * Place Agent interface to be implemented by agent places in the
 * FolMe system.
 */

public interface AgentPlace extends Place {
  public Trader getTrader();
  public Directory getISpace();
  public TAFactory getTAFactory();
  public PAFactory getPAFactory();
  public void shutdown();
  public String getIdString();
  public ClusterComms getComms();
  public boolean newPA(String paName) throws TraderException;
  public void addAgent(Tagged agent);
  public void removeAgent(String agentId);
}
