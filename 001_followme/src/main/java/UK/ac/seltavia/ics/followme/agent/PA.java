package UK.ac.seltavia.ics.followme.agent;

import UK.ac.seltavia.ics.followme.util.core.Connection;

/**
 * Declares the same three methods as Agent, but PA does not extend Agent.
 */
public interface PA
{
	public void deliver(String uri);
	public Connection getConnection();
	public void setConnection(Connection c);
  public void notifyShutdown();
  public String getIdString();
  public void kill();
}
