/* Replacement for the outside FlexiNet middleware (UK.co.ansa.flexinet), not the original code. */
package UK.co.ansa.flexinet.cluster.manager;

import UK.co.ansa.flexinet.cluster.Cluster;
import UK.co.ansa.flexinet.core.naming.Iface;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/** Makes and holds the objects of one cluster. */
public class ClusterManagerImp {
    protected Vector objects = new Vector();
    protected Cluster cluster;

    protected void setClusterEnvironment(Object clusterEnv) {
        cluster = (Cluster) clusterEnv;
    }

    /**
     * Makes an object of the class with its no-argument constructor, then calls its public init
     * method that takes the given parameters; the result is what init returns, or the object.
     */
    public Iface createObject(Class c, Object[] params) throws InstantiationException {
        try {
            Object o = c.getDeclaredConstructor().newInstance();
            objects.addElement(o);
            Object r = o;
            Method[] ms = c.getMethods();
            for (int i = 0; i < ms.length; i++)
                if (ms[i].getName().equals("init") && ms[i].getParameterCount() == params.length) {
                    r = ms[i].invoke(o, params);
                    break;
                }
            return (Iface) (r instanceof Iface ? r : o);
        } catch (InvocationTargetException e) {
            throw new InstantiationException(e.getTargetException().toString());
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new InstantiationException(e.toString());
        }
    }
}
