// Replacement for FlexiNet's remote object references, written for FollowMe: one exporter per process
// (a ServerSocket on localhost), objects exported by id, called through java.lang.reflect.Proxy.
package UK.co.ansa.flexinet.services.trivtrader;

import UK.co.ansa.flexinet.core.naming.Iface;
import java.io.*;
import java.lang.reflect.*;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.InetAddress;
import java.util.*;

public class Remote {
    static ServerSocket server;
    static final Hashtable objects = new Hashtable();   // id -> object
    static final Hashtable ids = new Hashtable();       // identity wrapper -> id
    static int nextId = 1;

    /** Starts the exporter (port 0 = ephemeral). */
    public static synchronized int start(int port) throws IOException {
        if (server != null) return server.getLocalPort();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread() { public void run() {
            while (true) {
                try { final Socket s = server.accept();
                    Thread h = new Thread() { public void run() { serve(s); } };
                    h.setDaemon(true); h.start();
                } catch (IOException e) { return; }
            } } };
        t.setDaemon(true); t.start();
        return server.getLocalPort();
    }

    static class Key { Object o; Key(Object o) { this.o = o; }
        public int hashCode() { return System.identityHashCode(o); }
        public boolean equals(Object x) { return x instanceof Key && ((Key) x).o == o; } }

    /** Exports obj at the given id (0 = next free) and returns its reference. */
    public static synchronized Ref export(Object obj, int id) {
        try { start(0); } catch (IOException e) { throw new RuntimeException(e.toString()); }
        Integer known = (Integer) ids.get(new Key(obj));
        if (known == null) {
            if (id == 0) { while (objects.get(new Integer(nextId)) != null) nextId++; id = nextId++; }
            known = new Integer(id);
            objects.put(known, obj); ids.put(new Key(obj), known);
        }
        Vector names = new Vector();
        for (Class c = obj.getClass(); c != null; c = c.getSuperclass()) {
            Class[] is = c.getInterfaces();
            for (int i = 0; i < is.length; i++)
                if (Modifier.isPublic(is[i].getModifiers()) && !names.contains(is[i].getName())) names.addElement(is[i].getName());
        }
        String[] n = new String[names.size()]; names.copyInto(n);
        return new Ref("127.0.0.1", server.getLocalPort(), known.intValue(), n);
    }

    /** Calls on the references to an object that has moved go on to where it is now. */
    public static synchronized void forward(Object from, Object to) {
        Integer id = (Integer) ids.remove(new Key(from));
        if (id != null) objects.put(id, to);
    }

    static boolean exportable(Object o) {
        if (o == null || o instanceof Ref) return false;
        if (Proxy.isProxyClass(o.getClass()) && Proxy.getInvocationHandler(o) instanceof Ref) return true;
        if (ids.get(new Key(o)) != null || o instanceof Iface) return true;
        return !(o instanceof Serializable) && o.getClass().getInterfaces().length > 0;
    }

    public static class Out extends ObjectOutputStream {
        public Out(OutputStream o) throws IOException { super(o); enableReplaceObject(true); }
        protected Object replaceObject(Object o) {
            if (o != null && Proxy.isProxyClass(o.getClass()) && Proxy.getInvocationHandler(o) instanceof Ref)
                return Proxy.getInvocationHandler(o);
            return exportable(o) ? export(o, 0) : o;
        }
    }
    public static class In extends ObjectInputStream {
        public In(InputStream i) throws IOException { super(i); enableResolveObject(true); }
        protected Class resolveClass(ObjectStreamClass d) throws IOException, ClassNotFoundException {
            try { return Class.forName(d.getName(), false, Thread.currentThread().getContextClassLoader()); }
            catch (ClassNotFoundException e) { return super.resolveClass(d); }
        }
    }

    static void serve(Socket s) {
        try {
            Out out = new Out(new BufferedOutputStream(s.getOutputStream())); out.flush();
            In in = new In(new BufferedInputStream(s.getInputStream()));
            while (true) {
                int id = in.readInt(); String name = (String) in.readObject();
                String[] types = (String[]) in.readObject(); Object[] args = (Object[]) in.readObject();
                Object result; boolean thrown = false;
                try {
                    Object target = objects.get(new Integer(id));
                    if (target == null) throw new NoSuchObjectException("no object " + id);
                    Class[] pt = new Class[types.length];
                    for (int i = 0; i < types.length; i++) pt[i] = classFor(types[i]);
                    Method m = target.getClass().getMethod(name, pt);
                    m.setAccessible(true);
                    result = m.invoke(target, args);
                } catch (InvocationTargetException e) { result = e.getTargetException(); thrown = true; }
                catch (Throwable e) { result = e; thrown = true; }
                out.writeBoolean(thrown); out.writeObject(result); out.flush(); out.reset();
            }
        } catch (Exception e) { }
        try { s.close(); } catch (IOException e) { }
    }

    static Class classFor(String n) throws ClassNotFoundException {
        String[] prim = {"int","long","boolean","byte","char","short","float","double","void"};
        Class[] pc = {int.class,long.class,boolean.class,byte.class,char.class,short.class,float.class,double.class,void.class};
        for (int i = 0; i < prim.length; i++) if (prim[i].equals(n)) return pc[i];
        return Class.forName(n, false, Thread.currentThread().getContextClassLoader());
    }

    public static class NoSuchObjectException extends RuntimeException {
        public NoSuchObjectException(String s) { super(s); }
    }

    /** A serializable reference to an exported object; resolves into a Proxy. */
    public static class Ref implements Serializable, InvocationHandler {
        String host; int port; int id; String[] ifaces;
        transient Socket sock; transient Out out; transient In in;

        public Ref(String host, int port, int id, String[] ifaces) {
            this.host = host; this.port = port; this.id = id; this.ifaces = ifaces;
        }

        Object readResolve() throws ObjectStreamException {
            if (server != null && server.getLocalPort() == port) {
                Object o = objects.get(new Integer(id));
                if (o != null) return o;
            }
            return proxy();
        }

        public Object proxy() {
            Vector cs = new Vector(); cs.addElement(Iface.class);
            for (int i = 0; i < ifaces.length; i++)
                try { Class c = classFor(ifaces[i]); if (!cs.contains(c)) cs.addElement(c); } catch (ClassNotFoundException e) { }
            Class[] a = new Class[cs.size()]; cs.copyInto(a);
            ClassLoader l = Thread.currentThread().getContextClassLoader();
            if (l == null) l = Remote.class.getClassLoader();
            return Proxy.newProxyInstance(l, a, this);
        }

        public synchronized Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            String name = m.getName();
            if (m.getDeclaringClass() == Object.class) {
                if (name.equals("equals")) {
                    Object o = args[0];
                    if (o == null || !Proxy.isProxyClass(o.getClass())) return Boolean.FALSE;
                    Object h = Proxy.getInvocationHandler(o);
                    return Boolean.valueOf(h instanceof Ref && ((Ref) h).port == port && ((Ref) h).id == id && ((Ref) h).host.equals(host));
                }
                if (name.equals("hashCode")) return new Integer(port * 31 + id);
                if (name.equals("toString")) return "Remote[" + host + ":" + port + "#" + id + "]";
            }
            if (sock == null) {
                sock = new Socket(host, port);
                out = new Out(new BufferedOutputStream(sock.getOutputStream())); out.flush();
                in = new In(new BufferedInputStream(sock.getInputStream()));
            }
            Class[] pt = m.getParameterTypes();
            String[] types = new String[pt.length];
            for (int i = 0; i < pt.length; i++) types[i] = pt[i].getName();
            try {
                out.writeInt(id); out.writeObject(name); out.writeObject(types);
                out.writeObject(args == null ? new Object[0] : args); out.flush(); out.reset();
                boolean thrown = in.readBoolean(); Object r = in.readObject();
                if (thrown) throw (Throwable) r;
                return r;
            } catch (IOException e) {
                try { sock.close(); } catch (IOException x) { }
                sock = null;
                throw new UndeclaredThrowableException(e);
            }
        }
    }
}
