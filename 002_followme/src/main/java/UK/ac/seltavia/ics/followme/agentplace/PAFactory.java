/*
 * Creates a PA under the given name and returns its Iface.
 */
package UK.ac.seltavia.ics.followme.agentplace;

import UK.co.ansa.flexinet.core.naming.Iface;

public interface PAFactory {
	public Iface create(String paName);
}
