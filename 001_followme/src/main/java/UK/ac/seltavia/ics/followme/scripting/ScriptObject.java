/*
 * Gives scripts an object model and a step-at-a-time evaluator. Other threads hand work in through
 * eval, update and wake, which queue message arrays on the shared global and interrupt its main
 * thread when it sleeps; cmdEval, cmdUpdate and cmdContact turn such messages into chains of Cont
 * steps. Each eval* method expands one parse node into linked Cont steps, and each cmd* method
 * carries out one command. All of them pass values on the shared FMStack, where a null entry marks
 * a frame boundary. Member reads, writes and calls try the script member table, then Java fields
 * and methods found by reflection ("$" names or get$/set$ accessors), then the prototype chain,
 * with javaToScript and scriptToJava converting values wherever Java is crossed.
 */
package UK.ac.seltavia.ics.followme.scripting;

import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Stack;

import UK.ac.seltavia.ics.followme.util.FMStack;

public class ScriptObject implements ScriptThing, Observer {
	// debugging
	protected static boolean STACK_TRACE = false,
			CMD_TRACE = false,
			WARNINGS = false,
			TRACE_CONTINUATION = false,
			SEARCH_TRACE = false;

	// constant
	private static final int INITIAL_CAPACITY = 10;

	// Shared script null value
	public static final ASTNull nullValue = new ASTNull();

	/**
	 * Shared context holding the message queue, the pending flag, the main thread and the sleeping
	 * flag. When it is null, every queueing method only prints a warning. javaToScript and
	 * scriptToJava copy it onto script objects that cross the Java boundary.
	 */
	public ScriptGlobal global;

	// script-visible Object attributes
	protected Hashtable members = new Hashtable(INITIAL_CAPACITY);
	/**
	 * Returned for the member name "prototype" and walked by getMember and invokeFunction when a
	 * lookup misses on this object. A null value ends the chain, because getMember then throws.
	 */
	protected Prototype prototype;
	/**
	 * Class name reported by toString and _toString, so a plain object converts to the string
	 * "Object".
	 */
	protected String _class = "Object";

	// Object attributes
	protected Cont continuation; 
	// evaluation value stack
	protected FMStack stack = new FMStack();
	protected Object wrappedObject;

	// constructors
	public ScriptObject() {}

	public ScriptObject(Object on) {
		wrappedObject = on;
	}

	// The script-visible member table.
	protected Hashtable getMembers() {
		return members;
	}

	// Sizes an empty member table for n entries.
	protected Hashtable getMembers(int n) {
		// Only an empty table is replaced, so existing members are never dropped. Math.max keeps
		// the capacity at least 1; for example, n = 0 gives a table of capacity 1.
		if (members.isEmpty())
			members = new Hashtable(Math.max(n, 1));
		return members;
	}

	// Wakes the global's main thread when it sleeps, so queued messages are taken.
	public void wake() {
		if (global==null) {
			System.err.println("WARNING: missing global context");
			return;
		}
		// Sets pending without queuing any message. It then interrupts the main thread only while
		// global.sleeping is true, so a busy main thread is not disturbed.
		global.pending = true;
		try {
			if (global.mainThread != null && global.sleeping)
				global.mainThread.interrupt();
		}
		catch (NullPointerException e) {
			// A NullPointerException while reaching the main thread is reported as the script
			// having terminated and is not passed to the caller.
			System.err.println("WARNING: script has terminated");
		}
	}

	/**
	 * suspend and resume only report a missing global context. When a context is present they do
	 * nothing.
	 */
	public void suspend() {
		if (global==null)
			System.err.println("WARNING: missing global context");
	}

	public void resume() {
		if (global==null)
			System.err.println("WARNING: missing global context");
	}

	/**
	 * Observer callback. It runs no script code on the notifying thread; it queues the array
	 * ["update", receiver, observable, arg], and cmdUpdate later reads that same layout.
	 */
	public void update(Observable o, Object arg) {
		if (global==null) {
			System.err.println("WARNING: missing global context");
			return;
		}
		Object message[] = new Object[4];
		message[0] = "update";
		message[1] = this;
		message[2] = o;
		message[3] = arg;
		// Both update and eval push under the global's monitor, so their queue operations do not
		// interleave.
		synchronized(global) {
			global.messages.push(message);
		}
		global.pending = true;

		try {
			// An interrupt cuts short a timed sleep and a sleep with no end alike.
			if (global.mainThread != null && global.sleeping)
				global.mainThread.interrupt();
		}
		catch (NullPointerException e) {
			// Failures while reaching the main thread are printed and not thrown back into the
			// Observable's notify loop.
			System.err.println("WARNING: script has terminated");
		}
	}

	// user interface
	public synchronized void eval(Reader burst) {
		if (global==null) {
			System.err.println("WARNING: missing global context");
			return;
		}
		// Queues the array ["eval", receiver, reader]. cmdEval later parses message[2] and runs it
		// with message[1] as the receiver, so eval returns before any of the script has run.
		Object message[] = new Object[3];
		message[0] = "eval";
		message[1] = this;
		message[2] = burst;
		synchronized(global) {
			global.messages.push(message);
		}
		global.pending = true;

		try {
			if (global.mainThread != null && global.sleeping)
				global.mainThread.interrupt();
			// Yields after the wake-up so the main thread gets an early chance to take the queued
			// message.
			Thread.yield();
		}
		catch (NullPointerException e) {
			System.err.println("WARNING: script has terminated");
		}
	}

	public void eval(String expr) {
		// A null string is ignored and nothing is queued.
		if (expr == null)
			return;
		eval(new StringReader(expr));
	}

	//
	// Type conversion
	//
	public ScriptThing toPrimitive() {
		return this;
	}

	/**
	 * Every script object is truthy, so this conversion yields true whatever the object holds.
	 */
	public ASTBoolean toBoolean() {
		ASTBoolean b = new ASTBoolean();
		b.setValue(true);
		return b;
	}

	/**
	 * A plain object has no numeric value and converts to NaN. toInteger builds its result on this
	 * NaN.
	 */
	public ASTNumeric toNumber() {
		ASTNumeric n = new ASTNumeric();
		n.setValue(Double.NaN);
		return n;
	}

	public ASTNumeric toInteger() {
		ASTNumeric n = toNumber();
		return n.toInteger();
	}

	public ASTString _toString() {
		ASTString s = new ASTString();
		s.setValue(_class);
		return s;
	}

	public ScriptObject toObject(ScriptGlobal global) throws ScriptException {
		return this;
	}

	public String toString() {
		return _class;
	}

	//
	// Type equivalence.
	//
	public boolean equals(ScriptThing that) {
		// Equality here means identity: that is turned into an object with toObject and compared
		// by reference. A value whose conversion throws is treated as not equal.
		try {
			if (this != that.toObject(global))
				return false;
			return true;
		}
		catch (ScriptException x) {
			return false;
		}
	}

	public Boolean lt(ScriptThing that) {
		// A plain object never compares as less than anything.
		return new Boolean(false);
	}

	//
	// Class resolution for Java interaction
	//
	static Class contClass, byteClass, shortClass, integerClass, longClass,
			floatClass, doubleClass, characterClass, booleanClass, stringClass,
			classClass, scriptArgsClass, scriptObjectClass, scriptClassClass,
			scriptJavaClassClass, objectClass, observableClass;

	//
	// Data conversion between Java and script.
	//
	protected Object javaToScript(Object o, Class clazz) 
					throws ScriptException, ScriptUnconverted {

		// Each static Class field is filled on first use by the inline ternary calling
		// classForName, and then reused. A declared type of Cont passes the value through
		// unchanged, so a continuation returned by a Java method reaches invokeFunction as a Cont.
		if (clazz==(contClass!=null ? contClass : 
				(contClass=classForName("UK.ac.seltavia.ics.followme.scripting.Cont"))))
			return o;

		// Java null maps to the single shared nullValue.
		if (o == null)
			return nullValue;
		else if (o.getClass() == Void.TYPE) {
			return nullValue;
		}
		else if (o instanceof ScriptObject) {
			((ScriptObject) o).global = global;
			// Script objects coming back from Java take on this object's global before they are
			// returned.
			return o;
		}
		else if (o instanceof SimpleNode) {
			return o;
		}
		else if (clazz == Byte.TYPE && o instanceof Byte) {
			// The primitive branches match only when the declared type is the primitive itself. A
			// method declared to return int yields an ASTNumeric, while one declared to return
			// Integer falls through to the ScriptJavaObject wrapper. A char becomes its code, so
			// 'A' gives 65.
			return new ASTNumeric().setValue(((Byte) o).intValue());
		}
		else if (clazz == Short.TYPE && o instanceof Short) {
			return new ASTNumeric().setValue(((Short) o).intValue());
		}
		else if (clazz == Integer.TYPE && o instanceof Integer) {
			return new ASTNumeric().setValue(((Integer) o).intValue());
		}
		else if (clazz == Long.TYPE && o instanceof Long) {
			return new ASTNumeric().setValue((double) ((Long) o).longValue());
		}
		else if (clazz == Float.TYPE && o instanceof Float) {
			return new ASTNumeric().setValue((double) ((Float) o).floatValue());
		}
		else if (clazz == Double.TYPE && o instanceof Double) {
			return new ASTNumeric().setValue(((Double) o).doubleValue());
		}
		else if (clazz == Character.TYPE && o instanceof Character) {
			return new ASTNumeric().setValue(((Character) o).charValue());
		}
		else if (clazz == Boolean.TYPE && o instanceof Boolean) {
			return new ASTBoolean().setValue(((Boolean) o).booleanValue());
		}
		else if (o instanceof String) {
			// A String converts to an ASTString by value, whatever the declared type.
			return new ASTString().setValue((String) o);
		}
		else if (clazz.isArray()) {
			// Arrays are converted element by element through convertJavaArray, using the declared
			// component type.
			return convertJavaArray((Object[]) o, clazz.getComponentType());
		}
		else
			return new ScriptJavaObject(o, global);
	}

	protected Object scriptToJava(ScriptThing o, Class clazz) 
		throws ScriptException, ScriptUnconverted {

		// Undefined values pass the gates of every conversion group below. An undefined value
		// therefore converts through toNumber, toBoolean or _toString to whichever primitive,
		// wrapper or String the parameter asks for.
		boolean ndef = o instanceof ASTNull;
		boolean udef = o instanceof ScriptUndefined;

		// Script null becomes Java null for any target type.
		if (o instanceof ASTNull)
			return null;

		// A number goes to the requested primitive or to its wrapper, and the first target that
		// matches wins. The Character target takes intValue, so the number 65 converts to 'A'.
		if (o instanceof ASTNumeric || o instanceof ScriptNumber || ndef || udef) {
			if (clazz == Byte.TYPE || clazz== (byteClass!=null ? byteClass : 
				(byteClass=classForName("java.lang.Byte")))) {
				ASTNumeric n = o.toNumber();
				return new Byte(n.byteValue());
			}
			if (clazz == Short.TYPE || clazz== (shortClass!=null ? shortClass : 
				(shortClass=classForName("java.lang.Short")))) {
				ASTNumeric n = o.toNumber();
				return new Short(n.shortValue());
			}
			if (clazz == Integer.TYPE || clazz== (integerClass!=null ? integerClass : 
				(integerClass=classForName("java.lang.Integer")))) {
				ASTNumeric n = o.toNumber();
				return new Integer(n.intValue());
			}
			if (clazz == Long.TYPE || clazz== (longClass!=null ? longClass : 
				(longClass=classForName("java.lang.Long")))) {
				ASTNumeric n = o.toNumber();
				return new Long(n.longValue());
			}
			if (clazz == Float.TYPE || clazz== (floatClass!=null ? floatClass : 
				(floatClass=classForName("java.lang.Float")))) {
				ASTNumeric n = o.toNumber();
				return new Float(n.floatValue());
			}
			if (clazz == Double.TYPE || clazz== (doubleClass!=null ? doubleClass : 
				(doubleClass=classForName("java.lang.Double")))) {
				ASTNumeric n = o.toNumber();
				// The Double target returns getValue directly instead of building a new wrapper.
				return n.getValue();
			}
			if (clazz == Character.TYPE || clazz== (characterClass!=null ? characterClass : 
				(characterClass=classForName("java.lang.Character")))){
				ASTNumeric n = o.toNumber();
				return new Character((char) n.intValue());
			}
		}
		// Booleans convert only when the target is boolean or Boolean; any other target falls
		// through to the later checks.
		if (o instanceof ASTBoolean || o instanceof ScriptBoolean
				|| ndef || udef) {
			if (clazz == Boolean.TYPE || clazz== (booleanClass!=null ? booleanClass : 
				(booleanClass=classForName("java.lang.Boolean"))))
				return o.toBoolean().value ? Boolean.TRUE : Boolean.FALSE;
		}
		// Strings convert only to String here; a numeric target for a string has already been
		// ruled out above, because the numeric group excludes strings.
		if (o instanceof ASTString || o instanceof ScriptString 
				|| ndef || udef) {
			if (clazz == (stringClass!=null ? stringClass : 
				(stringClass=classForName("java.lang.String"))))
				return o._toString().value;
		}
		// Any script object converts to String through _toString. For example, a plain object
		// gives its _class name, "Object".
		if (o instanceof ScriptObject) {
			if (clazz == (stringClass!=null ? stringClass : 
				(stringClass=classForName("java.lang.String"))))
				return o._toString().value;
		}
		// A script array converts only when the target is an array; each element is converted to
		// the target's component type.
		if (o instanceof ScriptArray && clazz.isArray())
			return convertScriptArray((ScriptArray) o, clazz.getComponentType());

		// A wrapped Java object is unwrapped only when the object fits the target type. Otherwise
		// the later checks still run.
		if (o instanceof ScriptJavaObject) {
			Object obj = ((ScriptJavaObject) o).wrappedObject;
			if (clazz.isInstance(obj))
				return obj;
		}
		
		// For a ScriptJavaClass, the Class object itself is tested against the target. Only
		// targets such as Class or Object accept it.
		if (o instanceof ScriptJavaClass) {
			Class jc = ((ScriptJavaClass) o).wrappedClass;
			if (clazz.isInstance(jc))
				return jc;
		}

		// Targets that accept the script value as it is, such as ScriptThing or ScriptObject
		// parameters, receive it unconverted. A script object gets this global on the way.
		if (clazz.isInstance(o)) {
			if (o instanceof ScriptObject)
				((ScriptObject) o).global = global;
			return o;
		}
		if (clazz==(classClass!=null ? classClass : 
			(classClass=classForName("java.lang.Class"))) 
				&& o instanceof ScriptClass) {
			return ((ScriptClass) o).wrappedClass;
		}

		if (WARNINGS)
			System.out.println("WARNING: java type mismatch");
		// ScriptUnconverted tells the caller to try the next method, constructor or field, rather
		// than failing the whole call.
		throw new ScriptUnconverted();
	}

	// Utility to see if constructor arguments can be converted into acceptable Java type
	protected Object[] convertInitArgs(Constructor constructor, Object[] args) 
				throws ScriptException, ScriptUnconverted {
		// Builds the constructor arguments. A single ScriptArgs parameter receives all the script
		// arguments wrapped together. Otherwise the counts must match exactly, and each argument
		// is converted to its parameter type.
		int n = 0;

		if (args != null)
			n = args.length;

		Class[] fp = constructor.getParameterTypes();
		if (fp.length == 1 && fp[0]==(scriptArgsClass!=null ? scriptArgsClass : 
			(scriptArgsClass=classForName("UK.ac.seltavia.ics.followme.scripting.ScriptArgs")))) {
			Object[] c = new Object[1];
			c[0] = new ScriptArgs(args, global);
			return c;
		}

		Object[] c = new Object[fp.length];
		// A count mismatch rejects this constructor, and _new moves on to the next one.
		if (fp.length != n)
			throw new ScriptUnconverted();
		for (int i = 0; i < fp.length; i++)
			c[i] = scriptToJava((ScriptThing) args[i], fp[i]);
		return c;
	}

	// Utility to see if method call arguments can be converted into acceptable Java type
	private Object[] convertArgs(Method method, Object[] args, Cont k) 
				throws ScriptException, ScriptUnconverted {
		// Works like convertInitArgs, except that every Cont parameter is filled with k and uses
		// up no script argument. For example, a method (Cont, int) called with one script argument
		// gets [k, int]. Called with two arguments, one is left over and the method is rejected.
		int n = 0;
		if (args != null)
			n = args.length;

		Class[] mp = method.getParameterTypes();
		if (mp.length == 1 && mp[0]==(scriptArgsClass!=null ? scriptArgsClass : 
			(scriptArgsClass=classForName("UK.ac.seltavia.ics.followme.scripting.ScriptArgs")))) {
			Object[] c = new Object[1];
			c[0] = new ScriptArgs(args, global);
			return c;
		}
		
		Object[] c = new Object[mp.length];
		int j = 0;
		for (int i = 0; i < mp.length; i++) {
			// j counts the script arguments used so far and advances only for parameters that are
			// not Cont.
			if (mp[i] == (contClass!=null ? contClass : 
				(contClass=classForName("UK.ac.seltavia.ics.followme.scripting.Cont"))))
				c[i] = k;
			else  if (j < n)
				c[i] = scriptToJava((ScriptThing) args[j++], mp[i]);
			else
				throw new ScriptUnconverted();
		}
		// Leftover script arguments reject this overload.
		if (j != n)
			throw new ScriptUnconverted();
		return c;
	}

	// Utility to convert a script array into a Java array
	private Object[] convertScriptArray(ScriptArray sa, Class element) 
					throws ScriptException, ScriptUnconverted {
		// A null script array stays null.
		if (sa == null)
			return null;
		// Array.newInstance uses the element type, so the result can be passed where a typed array
		// such as String[] is declared.
		Object[] c = (Object[]) Array.newInstance(element, sa.get$length());
		for (int i = 0; i < sa.get$length(); i++)
			c[i] = scriptToJava((ScriptThing) sa.getElement(i), element);
		return c;
	}

	private Object convertJavaArray(Object[] j, Class element) 
				throws ScriptException, ScriptUnconverted {
		// A Java null array becomes nullValue.
		if (j == null)
			return nullValue;
		ScriptArray c = new ScriptArray(j.length);
		for (int i = 0; i < j.length; i++)
			c.setElement(i, javaToScript(j[i], element));
		return c;
	}

	//
	// Java interface, manifested like this object is part of the Java system
	// and has properties defined by Java interface.
	//

	// Method invocation. This variant does not consult prototypes.
	protected Object invokeMethod(Class clazz, Object object, String method, 
				Object args[], Cont k) throws ScriptException {
		// For ScriptObject classes, script-visible Java methods carry a "$" prefix: a script call
		// foo looks for the public method $foo. Names that start with get$ or set$ are used as
		// given; in that case prefix only filters the SEARCH_TRACE output. For any other class,
		// names are used unchanged.
		String prefix = "";

		if (!method.startsWith("set$") && !method.startsWith("get$")) {
			if ((scriptObjectClass!=null ? scriptObjectClass : 
				(scriptObjectClass=classForName("UK.ac.seltavia.ics.followme.scripting.ScriptObject")))
					.isAssignableFrom(clazz)) {
				prefix = "$";
				method = prefix + method;
			}
		}
		else {
			prefix = method.substring(0, 4);
		}

		// getMethods includes inherited public methods. Overloads share a name, so each is tried
		// in turn until its arguments convert.
		Method[] methods = clazz.getMethods();
		if (SEARCH_TRACE)
			System.out.println("search for: " + method);
		for (int i = 0; i < methods.length; i++) {
			if (Modifier.isPublic(methods[i].getModifiers())) {
				if (SEARCH_TRACE && methods[i].getName().startsWith(prefix))
					System.out.println("method: " + methods[i].getName());
				if (method.equals(methods[i].getName())) {
					try {
						// The result is converted using the declared return type. A
						// ScriptUnconverted from convertArgs or javaToScript is swallowed below,
						// so the loop tries the next overload.
						return javaToScript(methods[i].invoke(object, 
								convertArgs(methods[i], args, k)), methods[i].getReturnType());
					}
					catch (ScriptUnconverted x) {
					}
					catch (IllegalAccessException x2) {
						throw new ScriptException(x2.toString());
					}
					catch (InvocationTargetException x3) {
						// A ScriptException raised inside the Java method passes through
						// unchanged. Anything else is wrapped together with its text.
						Throwable t = x3.getTargetException();
						if (t instanceof ScriptException) 
							throw (ScriptException) t;
						else 
							throw new ScriptException((t + " (Object)"));
					}
				}
			}
		}
		// No method has matched.
		throw new ScriptException("No matching method: " + method, false);
	}

	protected Object invoke(String method, Object args[], Cont k)
			throws ScriptException {
		// Uses the runtime class, so subclasses expose their own $ methods and accessors.
		return invokeMethod(getClass(), this, method, args, k);
	}
	//
	// Function invocation.
	// Results without a continuation are pushed onto the stack.
	//
	protected Cont invokeFunction(String method, Object[] args, 
							Cont k, FMStack stack) 
					throws ScriptException {
		// Lookup order is a script function among the members, then a Java method, then the
		// prototype chain. The first step that succeeds returns the next continuation.
		ScriptObject obj = null;
		try {
			Object m = getMember(method);
			// A script function gets a null frame separator first; cmdFun or cmdReturn later pops
			// down through it. Passing false marks a plain call, whereas newFunction passes true.
			if (m instanceof ScriptFunction) {
				push(stack, null);
				return ((ScriptFunction) m).invoke(args, k, false);
			}
			else {
				// Thrown only to reach the Java-method step below through the empty catch.
				throw new ScriptException();
			}
		}
		catch (ScriptException x1) {}
		// Java methods
		try {
			Object v = invoke(method, args, k);
			// A Java method declared with a Cont result schedules further steps and also gets a
			// separator. Any other result is pushed as the call's value, and k continues directly.
			if (v instanceof Cont) {
				push(stack, null);
				return (Cont) v;
			} else {
				// Function has no continuation,
				// so push its result on the stack.
				push(stack, v);
				return k;
			}
		}
		catch (ScriptException x2) {
			// Only an exception with its fatal flag set ends the search here. Any other exception
			// falls through to the prototypes.
			if (x2.fatal)
				throw x2;
		}
		// Prototypes
		obj = this;

		try {
			while (true) {
				// Each prototype is asked in turn, and its _this is set to the original receiver
				// so a method found there acts on this object. A missing prototype makes getMember
				// throw, which ends the loop with "function not found".
				obj = (ScriptObject) obj.getMember("prototype");
				// Set _this
				if (obj instanceof Prototype)
					((Prototype) obj)._this = this;
				try {
					// The recursive call also searches that prototype's own chain, so one pass of
					// this loop can reach several levels.
					return obj.invokeFunction(method, args, k, stack);
				}
				catch (ScriptException x3) {}
			}
		}
		catch (ScriptException x4) {
			throw new ScriptException("function not found (Object): "
									+ method, false);
		}
	}

	//
	// Object creation
	//
	protected Object _new(Class clazz, Object args[]) throws ScriptException {
		// For ScriptObject with one script value, construction acts as a conversion and returns
		// the argument's toObject.
		if (clazz==(scriptObjectClass!=null ? scriptObjectClass : 
			(scriptObjectClass=classForName("UK.ac.seltavia.ics.followme.scripting.ScriptObject")))
				&& args != null && args.length == 1) {
			if (args[0] instanceof ScriptThing) 
				return ((ScriptThing) args[0]).toObject(global);
			else 
				throw new ScriptException("unimplemented constructor");
		}

		// Constructors are tried in order. Those whose arguments do not convert, that are not
		// accessible, or that cannot be instantiated are skipped. An exception thrown inside a
		// constructor ends the search.
		Constructor[] constructor = clazz.getConstructors();
		for (int i = 0; i < constructor.length; i++) {
			try {
				// The new instance is converted using the class as its declared type. A
				// ScriptObject subclass stays itself and gains this global, a String becomes an
				// ASTString, and other classes are wrapped.
				return javaToScript(constructor[i].newInstance(
						convertInitArgs(constructor[i], args)), clazz);
			}
			catch (ScriptUnconverted x1) {
			}
			catch (IllegalAccessException x2) {
			}
			catch (InvocationTargetException x3) {
				throw new ScriptException(x3.toString() + "\n" 
					+ x3.getTargetException() + "\n(Object)");
			}
			catch (InstantiationException e) {
			}
		}
		throw new ScriptException("no matching constructor");
	}

	protected Object _new(Object obj, String name, Object args[])
			throws ScriptException {
		// getDeclaredFields lists only the fields declared on the object's own class, not
		// inherited ones. Of those, only public fields named name (with "$" added for script
		// objects) count.
		Field[] field = obj.getClass().getDeclaredFields();

		if (obj instanceof ScriptObject)
			name = "$" + name;
		if (SEARCH_TRACE)
			System.out.println("search for: " + name);
		for (int i = 0; i < field.length; i++) {
			try {
				if (Modifier.isPublic(field[i].getModifiers())) {
					if (SEARCH_TRACE)
						System.out.println("constructor: " + field[i].getName());
					if (name.equals(field[i].getName())) {
						// A field holding a ScriptClass or a ScriptJavaClass delegates to that
						// class's _new. A field of type Class is instantiated reflectively. Fields
						// of any other type fall through to the error.
						if (field[i].getType() == 
							(scriptClassClass!=null ? scriptClassClass : 
								(scriptClassClass=classForName
									("UK.ac.seltavia.ics.followme.scripting.ScriptClass")))
									|| field[i].getType() == 
										(scriptJavaClassClass!=null ? 
												scriptJavaClassClass : 
												(scriptJavaClassClass=classForName
												("UK.ac.seltavia.ics.followme.scripting.ScriptJavaClass")))) {
							ScriptClass sc = (ScriptClass) field[i].get(obj);
							return sc._new(args);
						}
						else if (field[i].getType() == (classClass!=null ? classClass
																 : (classClass=classForName("java.lang.Class"))))
							return _new((Class) field[i].get(obj), args);
					}
				}
			}
			catch (IllegalAccessException e) {
			}
			catch (SecurityException e) {}
		}
		throw new ScriptException("unknown class (Object): " + name, false);
	}

	protected Object _new(String c, Object a[]) throws ScriptException {
		// Looks up the class among this object's own declared fields.
		return _new(this, c, a);
	}

	// Function creation.
	// Instances of ScriptClass are stored on the stack.
	// Java classes are instantiated.
	protected Cont newFunction(String function, Object args[],
							Cont k, FMStack stack) 
				throws ScriptException {
		// Used for new expressions. A script function is called with the construct flag true,
		// after a separator is pushed. A ScriptClass member pushes a fresh instance. Anything else
		// falls back to a class held in a field.
		Object m;

		try {
			m = getMember(function); // Lookup function
			if (m instanceof ScriptFunction) {
				push(stack, null);
				return ((ScriptFunction) m).invoke(args, k, true); // Call the function
			} else if (m instanceof ScriptClass) {
				push(stack, ((ScriptClass) m)._new(args));
				return k;
			} else
				throw new ScriptException("");
		}
		catch (ScriptException x) {}
		// Reached when the member lookup throws or finds neither a function nor a class.
		push(stack, _new(function, args));
		return k;
	}

	//
	// Member resolution.
	//
	protected Object getMember(Class clazz, Object obj, String name)
					throws ScriptException {
		// For ScriptObject types the name gets a "$" prefix, so the script property x reads the
		// public field $x. getFields includes inherited public fields.
		String prefix = "";
		if ((scriptObjectClass!=null ? scriptObjectClass : 
			(scriptObjectClass=classForName("UK.ac.seltavia.ics.followme.scripting.ScriptObject")))
				.isAssignableFrom(clazz)) {
			prefix = "$";
			name = prefix + name;
		}
		try {
			Field[] field = clazz.getFields();
			if (SEARCH_TRACE)
				System.out.println("search for: " + name);
			if (field == null)
				throw new NullPointerException("internal error (possibly bad classpath)");
			for (int i = 0; i < field.length; i++) {
				try {
					if (Modifier.isPublic(field[i].getModifiers())) {
						if (SEARCH_TRACE && field[i].getName().startsWith(prefix))
							System.out.println("field: " + field[i].getName());
						// The field value is converted with its declared type. A value that does
						// not convert lets the scan continue, so it ends in "Unknown property".
						if (name.equals(field[i].getName()))
							return javaToScript(field[i].get(obj), field[i].getType());
					}
				}
				catch (ScriptUnconverted x1) {
				}
			}
		}
		catch (SecurityException x2) {
			throw new ScriptException(x2.getMessage());
		}
		catch (IllegalAccessException x3) {
			throw new ScriptException(x3.getMessage());
		}

		throw new ScriptException("Unknown property (Object): " + name);
	}

	// Member search. If member is not found, create it as undefined.
	protected Object member(String name) throws ScriptException {
		try {
			return getMember(name);
		}
		catch (ScriptException x1) {
			// create it
			ScriptUndefined u = new ScriptUndefined();
			setMember(name, u);
			return u;
		}
	}

	/**
	 * Resolution order is the name "prototype", then the members table, then a get$ accessor, then
	 * a public $ field, then the prototype chain. Entries in the table therefore shadow accessors
	 * and fields of the same name.
	 */
	protected Object getMember(String token) throws ScriptException {
		ScriptObject obj = this;

		if (token.equals("prototype")) {
			if (prototype == null)
				throw new ScriptException("prototype undefined (Object)");
			return prototype;
		}

		if (members.containsKey(token))
			return members.get(token);

		try {
			// A name that starts with get$ keeps no "$" prefix in invokeMethod, so the property x
			// calls the Java method get$x() with no arguments.
			return invoke("get$" + token, null, null);
		}
		catch (ScriptException x) {}

		try {
			return getMember(getClass(), this, token);
		}
		catch (ScriptException x1) {
			try {
				while (true) {
					try {
						// Each prototype's getMember also walks that prototype's own chain. The
						// object found is cast to Prototype so its _this can point back at the
						// receiver.
						obj = (ScriptObject) obj.getMember("prototype");
					}
					catch (ScriptException x) {
						obj = null;
					}
					if (obj == null)
						break;
					// Set _this
					((Prototype) obj)._this = this;
					try {
						return obj.getMember(token);
					}
					catch (ScriptException x3) {}
				}
				// Both ways out of the chain report the same "unknown member" message.
				throw new ScriptException("unknown member (Object): " + token);
			}
			catch (ScriptException x4) {
				throw new ScriptException("unknown member (Object): " + token);
			}
		}
	}

	//
	// Variable creation.
	//
	protected void setMember(Class clazz, Object obj, String name, Object value)
					throws ScriptException {
		// Uses the same "$" naming as the field lookup, so assigning the script property x writes
		// the public field $x.
		String prefix = "";
		if ((scriptObjectClass!=null ? scriptObjectClass : 
			(scriptObjectClass=classForName("UK.ac.seltavia.ics.followme.scripting.ScriptObject")))
				.isAssignableFrom(clazz)) {
			prefix = "$";
			name = prefix + name;
		}

		 try {
			Field[] field = clazz.getFields();
			if (SEARCH_TRACE)
				System.out.println("search for: " + name);
			for (int i = 0; i < field.length; i++) {
				try {
					if (SEARCH_TRACE && field[i].getName().startsWith(prefix))
						System.out.println("field: " + field[i].getName());

					if (name.equals(field[i].getName())) {
						int mod = field[i].getModifiers();
						if (Modifier.isPrivate(mod) || Modifier.isProtected(mod))
							throw new ScriptException();
						// The value is converted to the field's type. If it does not convert, the
						// field stays unchanged and the scan goes on, ending in "Unknown
						// property".
						field[i].set(obj, scriptToJava((ScriptThing) value,
								field[i].getType()));
						return;
					}
				}
				catch (ScriptUnconverted x1) {
				}
			}
		}
		catch (SecurityException x2) {
			throw new ScriptException(x2.getMessage());
		}
		catch (IllegalAccessException x3) {
			throw new ScriptException(x3.getMessage());
		}

		throw new ScriptException("Unknown property: " + name);
	}

	/**
	 * Write order is a public $ field, then a set$ method taking the value as its only argument,
	 * then the members table. Because fields and setters win, a table entry can never hide them on
	 * assignment.
	 */
	protected void setMember(String token, Object value)
			throws ScriptException {
		try {
			setMember(getClass(), this, token, value);
		}
		catch (ScriptException x) {
			try {
				Object args[] = new Object[1];
				args[0] = value;
				invoke("set$" + token, args, null);
			}
			catch (ScriptException x1) {
				// Clears any old entry before storing the value in the members table, the last
				// place tried.
				removeMember(token);
				members.put(token, value);
			}
		}
	}

	//
	// Member removal.
	//
	protected void removeMember(String var) {
		if (members.containsKey(var))
			members.remove(var);
	}

	//
	// Stack operations
	//
	private void push(Object o) {
		push(stack, o);
	}

	/**
	 * Takes the stack as a parameter because invokeFunction and newFunction push onto the stack
	 * handed to them by cmdInvoke or cmdNew. A null entry is a frame separator, not a value.
	 */
	private void push(Stack s, Object o) {
		s.push(o);

		if (STACK_TRACE)
			if (o == null)
				System.out.println("push frame separator");
			else if (o instanceof LValue)
				System.out.println("push lval: " + ((LValue) o).suffix);
			else
				System.out.println("push rval: " + o.toString());
	}

	private Object pop() {
		// Pops whatever is on top, including a null separator. Callers that clear a frame loop
		// until they see that null.
		Object o = stack.pop();

		if (STACK_TRACE)
			if (o == null)
				System.out.println("pop frame separator");
			else if (o instanceof LValue)
				System.out.println("pop  lval: " + ((LValue) o).suffix);
			else
				System.out.println("pop  rval: " + o.toString());

		return o;
	}

	//
	// Evaluator for parse tree.
	// Performs 1 step of transform and returns the next continuation.
	//
	protected Cont evalSeq(Cont k) // 0
					throws ScriptException {
		// Statements are prepended from last to first, so they run in source order. Each
		// expression statement is followed by END, which drops its leftover value. For example,
		// "a; b;" becomes EVAL a, END, EVAL b, END, then k.next.
		ASTSeq tree = (ASTSeq) k.child;
		ScriptScope scope = k.context;
		Cont next = k.next;

		for (int i = tree.jjtGetNumChildren() - 1; i >= 0; i--) {
			if (tree.jjtGetChild(i) instanceof ASTExp)
				next = new Cont(Cont.END, null, scope, next);
			next = new Cont(Cont.EVAL, tree.jjtGetChild(i), scope, next);
		}
		return next;
	}

	protected Cont evalLiteral(Cont k) // 0
					throws ScriptException {
		// A literal's parse node is itself the value that is pushed.
		push(k.child);
		return k.next;
	}

	protected Cont evalID(Cont k) // 0
					throws ScriptException {
		// An identifier is pushed as an LValue with no object. scope.deref resolves it when a
		// value is needed, and assignment uses it as a target.
		push(new LValue(null, (ASTID) k.child, null)); // Variable
		return k.next;
	}

	protected Cont evalThis(Cont k) // 0
						throws ScriptException {
		push(k.context._this());
		return k.next;
	}

	// Lookahead to determine if expr designates a command.
	protected boolean isNewExp(Node tree) {
		// True when the tree is a call or when its leftmost operand chain contains one. For
		// example, a().b gives true and a.b gives false.
		if (tree instanceof ASTExp) {
			ASTExp exp = (ASTExp) tree;
			if (exp.op.equals("call")) {
				return true;
			}
			else
				return isNewExp(exp.jjtGetChild(0));
		}
		return false;
	}

	// member expression subset (used for 'new' expressions)
	protected Cont evalNewExp(Node tree, Cont next) // 0
								throws ScriptException {
		ScriptScope scope = next.context;
		if (tree instanceof ASTExp) { // handle function invocation
			ASTExp exp = (ASTExp) tree;

			if (exp.op.equals("call")) {
				Node exp1 = exp.jjtGetChild(0);
				Node exp2 = exp.jjtGetChild(1);

				// For new f()(x), the inner call builds the NEW and the outer call becomes an
				// INVOKE on the constructed result.
				if (isNewExp(exp.jjtGetChild(0))) {
					next = evalNewExp(exp1, new Cont(Cont.INVOKE, exp2, scope, next));
				}
				else {
					// The NEW step follows the callee. The arguments are prepended afterwards, so
					// they run first, last argument first. cmdNew then pops the callee and takes
					// args[0] from the first argument.
					next = new Cont(Cont.NEW, exp2, scope, next);
					next = new Cont(Cont.EVAL, exp1, scope, next);
				}
				for (int i = 0; i < exp2.jjtGetNumChildren(); i++)
					next = new Cont(Cont.EVAL, exp2.jjtGetChild(i), scope, next);
				return next;
			}
			else if (exp.op.equals("#")) {
				// These member forms are built the same way as in evalExp, except that the left
				// operand goes through evalNewExp so that the call inside it still constructs.
				next = new Cont(Cont.INDEX, exp, scope, next);
				next = evalNewExp(exp.jjtGetChild(0), next);
				return new Cont(Cont.EVAL, exp.jjtGetChild(1), scope, next);
			}
			else if (exp.op.equals(".")) {
				next = new Cont(Cont.DOT, exp, scope, next);
				next = evalNewExp(exp.jjtGetChild(0), next);
				return new Cont(Cont.EVAL, exp.jjtGetChild(1), scope, next);
			}
		}
		else if (tree instanceof ASTID) {
			// For a bare identifier, the identifier node becomes the NEW step's child, so its
			// child count supplies the argument count.
			next = new Cont(Cont.NEW, tree, scope, next);
			next = new Cont(Cont.EVAL, tree, scope, next);
			return next;
		}
		throw new ScriptException("invalid member expression (Object)");
	}

	protected Cont evalPre(Cont k) // 0
					throws ScriptException {
		ASTPre exp = (ASTPre) k.child;
		ScriptScope scope = k.context;
		Cont next = k.next;
		// "new" goes to evalNewExp for its operand. Every other prefix operator adds a PRE step
		// after its operand is evaluated.
		if (exp.op.equals("new"))
			return evalNewExp(exp.jjtGetChild(0), next);
		next = new Cont(Cont.PRE, exp, scope, next);
		return new Cont(Cont.EVAL, exp.jjtGetChild(0), scope, next);
	}

	protected Cont evalPost(Cont k) // 0
					throws ScriptException {
		ASTPost tree = (ASTPost) k.child;
		ScriptScope scope = k.context;
		Cont next = k.next;
		// The operand is evaluated first, so cmdPost finds its LValue on top of the stack.
		next = new Cont(Cont.POST, tree, scope, next);
		return new Cont(Cont.EVAL, tree.jjtGetChild(0), scope, next);
	}

	protected Cont evalExp(Cont k) // 0
					throws ScriptException {
		ASTExp exp = (ASTExp) k.child;
		ScriptScope scope = k.context;
		Cont next = k.next;

		// The member child runs first and the object child second. cmdDot therefore pops the
		// object and then the member.
		if (exp.op.equals(".")) {
			next = new Cont(Cont.DOT, exp, scope, next);
			next = new Cont(Cont.EVAL, exp.jjtGetChild(0), scope, next);
			return new Cont(Cont.EVAL, exp.jjtGetChild(1), scope, next);
		}
		else if (exp.op.equals("call")) {
			Node exp1 = exp.jjtGetChild(0);
			Node exp2 = exp.jjtGetChild(1);

			// Execution order is the arguments from last to first, then the callee, then INVOKE.
			// For f(a, b) this means b, a, f; cmdInvoke pops f, then puts a in args[0] and b in
			// args[1].
			next = new Cont(Cont.INVOKE, exp2, scope, next);
			next = new Cont(Cont.EVAL, exp1, scope, next);
			for (int i = 0; i < exp2.jjtGetNumChildren(); i++)
				next = new Cont(Cont.EVAL, exp2.jjtGetChild(i), scope, next);

			return next;
		}
		else if (exp.op.equals("=") || exp.op.equals("*=") || exp.op.equals("/=")
				|| exp.op.equals("%=") || exp.op.equals("+=")
				|| exp.op.equals("-=") || exp.op.equals("<<=")
				|| exp.op.equals(">>=") || exp.op.equals(">>>=")
				|| exp.op.equals("&=") || exp.op.equals("^=")
				|| exp.op.equals("|=")) {
			// The target is evaluated first and the value second, so cmdAssign pops the value and
			// then the target.
			next = new Cont(Cont.ASSIGN, exp, scope, next);
			next = new Cont(Cont.EVAL, exp.jjtGetChild(1), scope, next);
			return new Cont(Cont.EVAL, exp.jjtGetChild(0), scope, next);
		}
		else if (exp.op.equals("#")) {
			// The key is evaluated first and the container second, so cmdIndex pops the container
			// and then the key.
			next = new Cont(Cont.INDEX, exp, scope, next);
			next = new Cont(Cont.EVAL, exp.jjtGetChild(0), scope, next);
			return new Cont(Cont.EVAL, exp.jjtGetChild(1), scope, next);
		}
		else if (exp.op.equals("&&") || exp.op.equals("||")
				|| exp.op.equals("?")) {
			// Only the left operand is scheduled. cmdCond decides whether the right operand or a
			// branch runs.
			next = new Cont(Cont.COND, exp, scope, next);
			return new Cont(Cont.EVAL, exp.jjtGetChild(0), scope, next);
		}
		else if (exp.op.equals(",")) {
			// Runs the left operand, then END, which pops values down to the nearest separator,
			// then the right operand, whose value remains.
			next = new Cont(Cont.EVAL, exp.jjtGetChild(1), scope, next);
			next = new Cont(Cont.END, exp, scope, next);
			return new Cont(Cont.EVAL, exp.jjtGetChild(0), scope, next);
		}
		else {
			// Runs the left operand, then the right, then EXP, which combines the two.
			next = new Cont(Cont.EXP, exp, scope, next);
			next = new Cont(Cont.EVAL, exp.jjtGetChild(1), scope, next);
			return new Cont(Cont.EVAL, exp.jjtGetChild(0), scope, next);
		}
	}

	protected Cont evalVar(Cont k) // 0
					throws ScriptException {
		ASTVar tree = (ASTVar) k.child;
		ScriptScope scope = k.context;
		Cont next = k.next;

		ASTID id = null;
		// The END step after all declarators clears the values pushed by the ASSIGN steps. Each
		// name is declared as undefined at once, while the chain is still being built and before
		// any initializer runs.
		next = new Cont(Cont.END, null, scope, next);
		for (int i = 0; i < tree.jjtGetNumChildren(); i++) {
			Node child = tree.jjtGetChild(i);
			if (child instanceof ASTID) {
				id = (ASTID) child;
				scope.newMember(id.value, new ScriptUndefined());
			}
			else if (child instanceof ASTInit) {
				ASTInit init = (ASTInit) child;
				// Every declarator with an initializer prepends its own steps, so later
				// declarators run first: "var a = 1, b = 2" assigns b, then a. A null child makes
				// cmdAssign use plain assignment.
				next = new Cont(Cont.ASSIGN, null, scope, next);
				next = new Cont(Cont.EVAL, init.jjtGetChild(0), scope, next);
				// Uses the most recent identifier, because each ASTInit follows the identifier it
				// initialises.
				next = new Cont(Cont.EVAL, id, scope, next);
			}
			else
				throw new ScriptException("invalid variable declaration (Object)");
		}
		return next;
	}

	protected Cont evalEmpty(Cont k) // 0
						throws ScriptException {
		// An empty statement only continues with the next step.
		return k.next;
	}

	protected Cont evalIf(Cont k) // 0
					throws ScriptException {
		ScriptScope scope = k.context;
		ASTIf tree = (ASTIf) k.child;
		Cont next = k.next;

		// The condition runs first, and cmdIf pops it to pick a branch.
		next = new Cont(Cont.IF, tree, scope, next);
		return new Cont(Cont.EVAL, tree.jjtGetChild(0), scope, next);
	}

	protected Cont evalLoop(Cont k) // 0
					throws ScriptException {
		ASTLoop loop = (ASTLoop) k.child;
		ScriptScope scope = k.context;
		Cont next = k.next;

		int pos = 0;
		Node init = null;
		// The loop's children are an optional init, an optional test and an optional step, with
		// the body always last. The LOOP marker is also what break and continue look for.
		next = new Cont(Cont.LOOP, loop, scope, next);

		// pos moves past the init child, so the test child, when there is one, comes next.
		if (loop.init)
			init = loop.jjtGetChild(pos++);
		if (loop.in) {
		}
		else if (loop.test)
			next = new Cont(Cont.EVAL, loop.jjtGetChild(pos), scope, next);
		else
			push(new ASTBoolean().setValue(true));
		// The init is prepended last, so it runs before the first test. Names in a declaration
		// init are set in the scope at once with setMember, whereas evalVar uses newMember.
		if (loop.init) {
			if (init instanceof ASTExp)
				next = new Cont(Cont.EVAL, init, scope, next);
			else {
				ASTID id = null;
				for (int i = 0; i < init.jjtGetNumChildren(); i++) {
					Node child = init.jjtGetChild(i);
					if (child instanceof ASTID) {
						id = (ASTID) child;
						scope.setMember(id.value, new ScriptUndefined());
					}
					else if (child instanceof ASTInit) {
						ASTInit init2 = (ASTInit) child;
						next = new Cont(Cont.ASSIGN, null, scope, next);
						next = new Cont(Cont.EVAL, init2.jjtGetChild(0), scope, next);
						next = new Cont(Cont.EVAL, id, scope, next);
					}
					else
						throw new ScriptException("invalid variable declaration (Object)");
				}
				return next;
			}
		}
		return next;
	}

	protected Cont evalBreak(Cont k) // 0
						throws ScriptException {
		// Scans forward to the first LOOP step and resumes after it, which skips the rest of the
		// body and any further iterations.
		Cont next = k;

		while (next != null && next.command != Cont.LOOP)
			next = next.next;
		if (next == null)
			throw new ScriptException("invalid break (Object)");

		return next.next;
	}

	protected Cont evalContinue(Cont k) // 0
							throws ScriptException {
		// prev1 ends two steps ahead of LOOP. In the chain cmdLoop builds, "..., END, EVAL step,
		// EVAL test, LOOP", that is EVAL step, so the rest of the body is skipped.
		Cont next = k;
		Cont prev1 = null, prev2 = null;

		while (next != null && next.command != Cont.LOOP) {
			prev1 = prev2;
			prev2 = next;
			next = next.next;
		}
		if (next == null)
			throw new ScriptException("invalid continue (Object)");

		return prev1;
	}

	protected Cont evalWith(Cont k) // 0
					throws ScriptException {
		ScriptScope scope = k.context;
		ASTWith tree = (ASTWith) k.child;
		Cont next = k.next;

		// The object expression runs first, and cmdWith then builds the scope for the body.
		next = new Cont(Cont.WITH, tree, scope, next);
		return new Cont(Cont.EVAL, tree.jjtGetChild(0), scope, next);
	}

	protected Cont evalFunction(Cont k) // 0
						throws ScriptException {
		ScriptScope scope = k.context;
		ASTFunction tree = (ASTFunction) k.child;
		// Child 0 is the name, children 1 to n-2 are the parameters and the last child is the
		// body. For example, function f(a, b) {...} has 4 children and two parameters.
		int n = tree.jjtGetNumChildren();
		ASTSeq seq = (ASTSeq) tree.jjtGetChild(n - 1);
		String p[] = new String[n - 2];

		for (int i = 0; i < p.length; i++) {
			Node param = tree.jjtGetChild(i + 1);
			if (param instanceof ASTID)
				p[i] = ((ASTID) param).value;
			else
				throw new ScriptException("invalid parameter");
		}
		ScriptFunction fun = new ScriptFunction(p, seq);
		if (tree.jjtGetChild(0) instanceof ASTID)
			scope.newMember(((ASTID) tree.jjtGetChild(0)).value, fun);
		else
			throw new ScriptException("invalid function identifier");

		return k.next;
	}

	protected Cont evalReturn(Cont k) // 0
					throws ScriptException {
		ScriptScope scope = k.context;
		ASTReturn tree = (ASTReturn) k.child;
		Cont next = k.next;

		// The return value is evaluated before RETURN. A bare return pushes nullValue so that
		// RETURN always finds a value.
		next = new Cont(Cont.RETURN, null, scope, next);
		if (tree.jjtGetNumChildren() > 0)
			next = new Cont(Cont.EVAL, tree.jjtGetChild(0), scope, next);
		else
			push(nullValue);
		return next;
	}

	// Reads 2 arguments off the stack
	protected Cont cmdAssign(Cont k) // 1
					throws ScriptException {
		ScriptScope scope = k.context;
		String op = null;
		ScriptThing rval;
		ScriptThing result;

		// The ASSIGN steps built by evalVar and evalLoop have no child, so op stays null and means
		// plain assignment.
		if (k.child != null)
			op = ((ASTExp) k.child).op;
		Cont next = k.next;
		if (CMD_TRACE)
			System.out.println("ASSIGN");
		// The right-hand side was pushed last, so it is popped first.
		Object rhs = pop();
		Object lhs = pop();
		rval = (ScriptThing) scope.deref(rhs);
		if (op == null || op.equals("="))
			result = rval; // x = y
		else {
			// Compound operators work on doubles, while shift and bitwise operators truncate to
			// int. For x = 5, x <<= 3 gives 40; for x = 7.9, x &= 3 gives 7 & 3 = 3.
			double v1 = ((ScriptThing) scope.deref(lhs)).toNumber().doubleValue();
			double v2 = rval.toNumber().doubleValue();
			if (op.equals("*="))
				result = new ASTNumeric().setValue(v1 * v2);
			else if (op.equals("/="))
				result = new ASTNumeric().setValue(v1 / v2);
			else if (op.equals("%="))
				result = new ASTNumeric().setValue(v1 % v2);
			else if (op.equals("+="))
				result = new ASTNumeric().setValue(v1 + v2);
			else if (op.equals("-="))
				result = new ASTNumeric().setValue(v1 - v2);
			else if (op.equals("<<="))
				result = new ASTNumeric().setValue((int) v1 << (int) v2);
			else if (op.equals(">>="))
				result = new ASTNumeric().setValue((int) v1 >> (int) v2);
			else if (op.equals(">>>="))
				result = new ASTNumeric().setValue((int) v1 >>> (int) v2);
			else if (op.equals("&="))
				result = new ASTNumeric().setValue((int) v1 & (int) v2);
			else if (op.equals("^="))
				result = new ASTNumeric().setValue((int) v1 ^ (int) v2);
			else if (op.equals("|="))
				result = new ASTNumeric().setValue((int) v1 | (int) v2);
			else
				throw new ScriptException("Invalid assignment operator");
		}

		if (!(lhs instanceof LValue))
			throw new ScriptException("Cannot perform assignment");

		LValue lval = (LValue) lhs;

		// An identifier is stored through the scope. An array with a numeric or string key is
		// stored with setElement. Any other target shape stores nothing, though the result is
		// still pushed.
		if (lval.suffix instanceof ASTID)
			scope.setMember(lval, result);
		else if (lval.object instanceof ScriptArray
				&& lval.suffix instanceof ASTNumeric) {
			int idx = ((ASTNumeric) lval.suffix).toInteger().intValue();
			((ScriptArray) lval.object).setElement(idx, result);
		}
		else if (lval.object instanceof ScriptArray
				&& lval.suffix instanceof ASTString) {
			String idx = ((ASTString) lval.suffix).value;
			((ScriptArray) lval.object).setElement(idx, result);
		}

		// The result is the value of the expression, so a chained assignment such as a = b = 1
		// passes 1 on to a.
		push(result);
		return next;
	}

	// Reads nargs arguments off the stack, then reads a function lval
	// and performs the invocation.
	//
	// Absurdities:
	// - If the function resolves to a script function, then the invocation
	//           becomes a continuation-saving continuation.
	protected Cont cmdInvoke(Cont k) // 2
					throws ScriptException {
		ScriptScope scope = k.context;
		int nargs;

		// The argument count comes from the argument-list node. For invokes built by cmdUpdate or
		// cmdContact it comes from the working Integer instead.
		if (k.child != null)
			nargs = k.child.jjtGetNumChildren();
		else
			nargs = ((Integer) k.working).intValue();

		Cont next = k.next;
		Object caller = pop(); // Function
		LValue lval;

		Object[] args = null;
		if (caller instanceof LValue) {
			lval = (LValue) caller;
			if (lval.suffix instanceof ASTID) {
				String fname = ((ASTID) lval.suffix).value;
				if (CMD_TRACE)
					System.out.println("INVOKE: " + fname);
				if (nargs > 0) {
					args = new Object[nargs];
					for (int i = 0; i < nargs; i++) {
						Object o = pop();
						// Each argument is dereferenced as it is popped, so args[0] holds the
						// first argument.
						args[i] = scope.deref(o);
					}
				}
				if (lval.object == null) {
					// A callee with no object is resolved through the scope. Otherwise its object
					// is searched, and a Prototype first takes the LValue's _this so that the
					// method acts on the original receiver.
					return scope.invokeFunction(fname, args, next, stack);
				}
				else {
					if (lval.object instanceof Prototype)
						((Prototype) lval.object)._this = lval._this;
					return lval.object.invokeFunction(fname, args, next, stack);
				}
			}
			else if (CMD_TRACE)
				System.out.println("INVOKE");
		}
		else if (CMD_TRACE) {
			System.out.println("INVOKE: " + caller.toString());
		}
		// Callees that are not LValues, or whose suffix is not an identifier, end up here.
		throw new ScriptException("Invalid function call");
	}

	// Reads 2 keys off the stack, and creates a compound lval.
	protected Cont cmdDot(Cont k) // 3
					throws ScriptException {
		if (CMD_TRACE)
			System.out.println("DOT");

		Object obj;
		ScriptScope scope = k.context;
		// The object was pushed last, so it is popped first, and the member LValue follows it.
		// Null is refused, and other non-object values are turned into objects with toObject.
		Object lhs = pop();
		Object rhs = pop();
		LValue lval;

		if (rhs instanceof LValue) {
			lval = (LValue) rhs;
			obj = scope.deref(lhs);
			if (obj instanceof ASTNull)
				throw new ScriptException("cannot dereference null");
			if (obj instanceof ScriptObject)
				lval.object = (ScriptObject) obj;
			else
				lval.object = ((ScriptThing) obj).toObject(global);
			// Accessing a member through .prototype keeps the earlier receiver. In x.prototype.f,
			// the LValue for prototype carries _this = x, so f's LValue also gets x rather than
			// the prototype.
			if (lhs instanceof LValue) {
				LValue lval2 = (LValue) lhs;
				if (lval2.suffix instanceof ASTID
						&& ((ASTID) lval2.suffix).value.equals("prototype"))
					lval._this = lval2._this;
				else
					lval._this = lval.object;
			}
			else
				lval._this = lval.object;

			push(lval);
			return k.next;
		}
		throw new ScriptException("Invalid member");
	}

	// Reads a function lval off the stack, then reads nargs arguments
	// off the stack, performing the object construction.
	protected Cont cmdNew(Cont k) // 4
					throws ScriptException {
		ScriptScope scope = k.context;
		int nargs = 0;

		if (k.child != null)
			nargs = k.child.jjtGetNumChildren();
		Cont next = k.next;

		Object caller = pop(); // Function
		LValue lval;
		if (caller instanceof LValue) {
			lval = (LValue) caller;
			if (lval.suffix instanceof ASTID) {
				String fname = ((ASTID) lval.suffix).value;
				if (CMD_TRACE)
					System.out.println("NEW: " + fname);
				// Arguments are taken in the same order as in cmdInvoke, so args[0] is the first
				// argument.
				Object[] args = new Object[nargs];
				for (int i = 0; i < nargs; i++) {
					Object o = pop();
					args[i] = scope.deref(o);
				}
				if (lval.object == null)
					return scope.newFunction(fname, args, next, stack);
				else
					return lval.object.newFunction(fname, args, next, stack);
			}
			else if (CMD_TRACE)
				System.out.println("NEW");
		}
		throw new ScriptException("Invalid constructor");
	}

	protected Cont cmdEnd(Cont k) // 5
					throws ScriptException {
		if (CMD_TRACE)
			System.out.println("END");
		// Pops values down to the nearest separator but leaves the separator itself in place.
		while (!stack.empty() && stack.peek() != null)
			pop();
		return k.next;
	}

	// Reads 2 keys off the stack, and creates a compound lval.
	protected Cont cmdIndex(Cont k) // 6
					throws ScriptException {
		if (CMD_TRACE)
			System.out.println("INDEX");

		ScriptScope scope = k.context;
		ASTString keyObject;
		ASTNumeric keyNumeric;
		Object lhs = pop();
		// Numeric keys go through toInteger; any other key becomes its string form. The container
		// serves as both the LValue's object and its _this.
		ScriptThing rhs = (ScriptThing) scope.deref(pop());
		ScriptObject obj;

		if (rhs instanceof ASTNumeric || rhs instanceof ScriptNumber) {
			keyNumeric = rhs.toInteger();
			obj = (ScriptObject) scope.deref(lhs);
			push(new LValue(obj, keyNumeric, obj));
		}
		else {
			keyObject = rhs._toString();
			obj = (ScriptObject) scope.deref(lhs);
			push(new LValue(obj, keyObject, obj));
		}
		return k.next;
	}

	protected Cont cmdPost(Cont k) // 7
					throws ScriptException {
		if (CMD_TRACE)
			System.out.println("POST");

		ScriptScope scope = k.context;
		Object val = pop();
		String op = ((ASTPost) k.child).op;
		LValue lval;
		Object result;
		Object obj;
		if (val instanceof LValue) {
			lval = (LValue) val;
			// Stores intValue plus or minus 1 and pushes the old value. For x = 2.5, x++ stores 3
			// and yields 2.5. A NaN value stays NaN.
			obj = scope.deref(lval);
			Double d1 = ((ScriptThing) obj).toNumber().getValue();
			ASTNumeric n = new ASTNumeric();
			if (d1.isNaN())
				n.setValue(d1);
			else if (op.equals("++"))
				n.setValue(d1.intValue() + 1);
			else if (op.equals("--"))
				n.setValue(d1.intValue() - 1);
			else
				throw new ScriptException("unimplemented postfix operator");
			result = n;
			scope.setMember(lval, result);
			push(obj);
			return k.next;
		}
		throw new ScriptException("invalid postfix expression");
	}

	protected Cont cmdPre(Cont k) // 8
					throws ScriptException {
		LValue lval = null;
		Object result = null;

		if (CMD_TRACE)
			System.out.println("PRE");

		ScriptScope scope = k.context;
		Object val = pop();
		String op = ((ASTPre) k.child).op;
		if (val instanceof LValue)
			lval = (LValue) val;
		Object obj = scope.deref(val);

		// ++ and -- need an LValue; they store the new value and push it. Used on any other value,
		// they end in "invalid prefix expression".
		if (op.equals("++") && lval != null) {
			Double d1 = ((ScriptThing) obj).toNumber().getValue();
			if (d1.isNaN())
				result = new ASTNumeric().setValue(d1);
			else
				result = new ASTNumeric().setValue(d1.intValue() + 1);
			scope.setMember(lval, result);
		}
		else if (op.equals("--") && lval != null) {
			Double d1 = ((ScriptThing) obj).toNumber().getValue();
			if (d1.isNaN())
				result = new ASTNumeric().setValue(d1);
			else
				result = new ASTNumeric().setValue(d1.intValue() - 1);
			scope.setMember(lval, result);
		}
		else if (op.equals("+")) {
			Double d1 = ((ScriptThing) obj).toNumber().getValue();
			result = new ASTNumeric().setValue(d1);
		}
		else if (op.equals("-")) {
			double d1 = ((ScriptThing) obj).toNumber().doubleValue();
			result = new ASTNumeric().setValue(-d1);
		}
		else if (op.equals("~")) {
			// A NaN operand stays NaN; otherwise the operator works on the int part, so ~5 gives
			// -6.
			Double d1 = ((ScriptThing) obj).toNumber().getValue();
			if (d1.isNaN())
				result = new ASTNumeric().setValue(d1);
			else
				result = new ASTNumeric().setValue(~d1.intValue());
		}
		else if (op.equals("!")) {
			boolean b1 = ((ScriptThing) obj).toBoolean().value;
			result = new ASTBoolean().setValue(!b1);
		}
		else
			throw new ScriptException("invalid prefix expression");

		push(result);
		return k.next;
	}

	protected Cont cmdExp(Cont k) // 9
				throws ScriptException {
		SimpleNode result;

		if (CMD_TRACE)
			System.out.println("EXP");

		ScriptScope scope = k.context;
		Object rhs = pop();
		Object lhs = pop();
		// The left value was pushed first and is popped second. Both operands are converted to
		// numbers up front, whichever operator follows.
		ScriptThing val1 = (ScriptThing) scope.deref(lhs);
		ScriptThing val2 = (ScriptThing) scope.deref(rhs);
		ASTNumeric num1;
		ASTNumeric num2;
		double d1;
		double d2;
		boolean b1;

		num1 = val1.toNumber();
		num2 = val2.toNumber();
		d1 = num1.doubleValue();
		d2 = num2.doubleValue();
		String op = ((ASTExp) k.child).op;
		Cont next = k.next;

		if (op.equals("==")) {
			// == compares the left operand's toPrimitive with the unconverted right value.
			b1 = val1.toPrimitive().equals(val2);

			result = new ASTBoolean().setValue(b1);
		}
		else if (op.equals("!="))
			result = new ASTBoolean().setValue(!val1.toPrimitive().equals(val2));
		else if (op.equals("+")
				&& (val1 instanceof ASTString || val1 instanceof ScriptString)) {
			String s1 = val1._toString().value;
			String s2 = val2._toString().value;
			result = new ASTString().setValue(s1 + s2);
		}
		else if (num1.isNaN() || num2.isNaN())
			result = new ASTNumeric().setValue(Double.NaN);
		else if (op.equals("*"))
			result = new ASTNumeric().setValue(d1 * d2);
		else if (op.equals("/"))
			result = new ASTNumeric().setValue(d1 / d2);
		else if (op.equals("%"))
			result = new ASTNumeric().setValue(d1 % d2);
		else if (op.equals("+"))
			result = new ASTNumeric().setValue(d1 + d2);
		else if (op.equals("-"))
			result = new ASTNumeric().setValue(d1 - d2);
		else if (op.equals("<<"))
			result = new ASTNumeric().setValue((int) d1 << (int) d2);
		else if (op.equals(">>"))
			result = new ASTNumeric().setValue((int) d1 >> (int) d2);
		else if (op.equals(">>>"))
			result = new ASTNumeric().setValue((int) d1 >>> (int) d2);
		else if (op.equals("<"))
			result = new ASTBoolean().setValue(d1 < d2);
		else if (op.equals(">"))
			result = new ASTBoolean().setValue(d1 > d2);
		else if (op.equals("<="))
			result = new ASTBoolean().setValue(d1 <= d2);
		else if (op.equals(">="))
			result = new ASTBoolean().setValue(d1 >= d2);
		else if (op.equals("&"))
			result = new ASTNumeric().setValue((int) d1 & (int) d2);
		else if (op.equals("^"))
			result = new ASTNumeric().setValue((int) d1 ^ (int) d2);
		else if (op.equals("|"))
			result = new ASTNumeric().setValue((int) d1 | (int) d2);
		else
			throw new ScriptException("invalid expression (Object)");

		push(result);
		return next;
	}

	protected Cont cmdCond(Cont k) // 10
			throws ScriptException {
		if (CMD_TRACE)
			System.out.println("COND");
		ScriptScope scope = k.context;
		ASTExp tree = (ASTExp) k.child;
		Cont next = k.next;
		ScriptThing val1 = (ScriptThing) scope.deref(pop());
		boolean b1 = val1.toBoolean().value;

		if (tree.op.equals("&&")) {
			if (b1) {
				// If the left side of && is true, the right side's value becomes the result. If it
				// is false, the value false is pushed, not the left value. || mirrors this, and ?:
				// evaluates child 1 or child 2.
				next = new Cont(Cont.EVAL, tree.jjtGetChild(1), scope, next);
			}
			else
				push(new ASTBoolean().setValue(false));
		}
		else if (tree.op.equals("||")) {
			if (b1)
				push(new ASTBoolean().setValue(true));
			else
				next = new Cont(Cont.EVAL, tree.jjtGetChild(1), scope, next);
		}
		else if (tree.op.equals("?")) {
			if (b1)
				next = new Cont(Cont.EVAL, tree.jjtGetChild(1), scope, next);
			else
				next = new Cont(Cont.EVAL, tree.jjtGetChild(2), scope, next);
		}
		return next;
	}

	protected Cont cmdIf(Cont k) // 11
					throws ScriptException {
		if (CMD_TRACE)
			System.out.println("IF");
		ScriptScope scope = k.context;
		ASTIf tree = (ASTIf) k.child;
		Cont next = k.next;
		ScriptThing val1 = (ScriptThing) scope.deref(pop());
		boolean b1 = val1.toBoolean().value;
		int index = 0;

		// Child 1 is the then-branch and child 2 the optional else. When the condition is false
		// and there is no else, nothing runs.
		if (b1)
			index = 1;
		else if (tree.jjtGetNumChildren() > 2)
			index = 2;
		if (index > 0) {
			tree.jjtGetChild(index);
			// END after the chosen branch clears any values the branch leaves behind.
			next = new Cont(Cont.END, null, scope, next);
			return new Cont(Cont.EVAL, tree.jjtGetChild(index), scope, next);
		}
		return next;
	}

	protected Cont cmdLoop(Cont k) // 12
					throws ScriptException {
		if (CMD_TRACE)
			System.out.println("LOOP");
		ScriptScope scope = k.context;
		ASTLoop tree = (ASTLoop) k.child;
		int n = tree.jjtGetNumChildren();
		Cont next = k.next;
		// The popped value is the result of the test, or the true that stands in when the loop has
		// no test.
		ScriptThing val1 = (ScriptThing) scope.deref(pop());
		boolean b1 = val1.toBoolean().value;
		int index = 0;

		if (b1) {
			// Sets up the next iteration. Steps run in the order body, END, step, test, then LOOP
			// again.
			next = new Cont(Cont.LOOP, tree, scope, next);
			if (tree.init)
				index++;
			if (tree.in) {
			}
			else {
				if (tree.test)
					next = new Cont(Cont.EVAL, tree.jjtGetChild(index++), scope, next);
				else
					push(new ASTBoolean().setValue(true));
				if (tree.step)
					next = new Cont(Cont.EVAL, tree.jjtGetChild(index), scope, next);
			}
			Node body = tree.jjtGetChild(n - 1);
			next = new Cont(Cont.END, null, scope, next);
			return new Cont(Cont.EVAL, body, scope, next);
		}
		// On exit, END clears the values the loop left behind before the chain continues.
		return new Cont(Cont.END, null, scope, next);
	}

	protected Cont cmdWith(Cont k) //      13
					throws ScriptException {
		if (CMD_TRACE)
			System.out.println("WITH");
		ScriptScope scope = k.context;
		ASTWith tree = (ASTWith) k.child;
		Cont next = k.next;
		ScriptScope inner;

		ScriptThing val1 = (ScriptThing) scope.deref(pop());
		if (val1 instanceof ScriptObject) {
			// The inner scope puts the object in front of the outer scope, and the body (child 1)
			// runs in it. Steps after the with statement keep the outer scope they were built
			// with.
			inner = new ScriptWithScope((ScriptObject) val1, scope);
			return new Cont(Cont.EVAL, tree.jjtGetChild(1), inner, next);
		}
		else
			throw new ScriptException("invalid 'with' expression (Object)");
	}

	protected Cont cmdFun(Cont k) // 14 == fun
	{
		ScriptScope scope = k.context;
		if (CMD_TRACE)
			System.out.println("FUN");
		// Pops down through the separator pushed by invokeFunction, dropping the function's
		// leftover values. If working holds true, the current scope object is pushed as the
		// result; otherwise the result is undefined.
		while (!stack.empty() && pop() != null)
			;
		if (k.working != null && ((Boolean) k.working).booleanValue())
			push(scope.currentScope);
		else
			push(new ScriptUndefined());
		return k.next;
	}

	protected Cont cmdReturn(Cont k) // 15 == return
					throws ScriptException {
		ScriptScope scope = k.context;
		if (CMD_TRACE)
			System.out.println("RETURN");
		// The return value is popped before the frame is cleared and then pushed back. The chain
		// then jumps past the nearest FUN step, so cmdFun cannot replace that value with
		// undefined.
		ScriptThing rval = (ScriptThing) scope.deref(pop());
		while (!stack.empty() && pop() != null)
			;
		push(rval);
		for (Cont next = k; next != null; next = next.next)
			if (next.command == Cont.FUN)
				return next.next;
		throw new ScriptException("invalid return (Object)");
	}

	protected Cont cmdSeq(Cont k) // 16 == seq
	{
		if (CMD_TRACE)
			System.out.println("SEQ");
		// Pops down through the separator pushed by cmdEval, discarding whatever values the
		// statements left.
		while (!stack.empty() && pop() != null)
			;
		return k.next;
	}

	protected Cont cmdSleep(Cont k)
	{
		if (CMD_TRACE)
			System.out.println("SLEEP");
		// working holds a start time in milliseconds, so an elapsed 2500 ms pushes 2.5.
		Long timeLong = (Long) k.working;
		long timeDelta = System.currentTimeMillis()
				 - timeLong.longValue();
		
		// Number of elapsed seconds.
		push(new ASTNumeric().setValue(timeDelta / 1000.0));
		return k.next;
	}

	protected Cont cmdEval(Object message[], Cont k)
			throws ScriptException {
		try {
			// Parsing happens when the message is handled, not when eval queued it. The root scope
			// wraps this object, and a receiver other than this gets its own scope nested over the
			// root.
			ASTSeq seq = new Parser((Reader) message[2]).Parse();
			ScriptObject _this = (ScriptObject) message[1];
			ScriptScope scope = new ScriptScope(this, null);
	
			if (_this == this)
				;
			else
				scope = new ScriptScope(_this, scope);
			// The sequence runs first and SEQ after it. The separator pushed here lets SEQ clear
			// only the values of this script text.
			Cont next = new Cont(Cont.SEQ, null, scope, k);
			next = new Cont(Cont.EVAL, seq, scope, next);
	
			push(null);
			return next;
		}
		catch (ParseException e) {
			// Parser and tokenizer errors both become a ScriptException starting "Syntax error",
			// followed by the parser's message.
			throw new ScriptException("Syntax error" + "\n" + e.getMessage());
		}
		catch (TokenMgrError e) {
			throw new ScriptException("Syntax error" + "\n" + e.getMessage());
		}
	}

	protected Cont cmdUpdate(Object message[], Cont k) 
	{
		Cont saved = k;
		try {
			Observable o = (Observable) message[2];
			Object value = message[3];
			ScriptObject _this = (ScriptObject) message[1];
			ScriptScope scope = new ScriptScope(this, null);
			if (_this == this)
				;
			else
				scope = new ScriptScope(_this, scope);
			// Builds a call to the receiver's update(observable, arg) with a working count of 2.
			// The stack receives a separator, then arg, the observable and the update LValue, so
			// cmdInvoke pops the LValue and takes the observable as args[0] and arg as args[1];
			// SEQ clears everything afterwards.
			Cont next = new Cont(Cont.SEQ, null, scope, k);
			
			next = new Cont(Cont.INVOKE, null, scope, next);
			next.working = new Integer(2);
			push(null);
			push(javaToScript(value, objectClass!=null ? objectClass : 
				(objectClass=classForName("java.lang.Object"))));
			push(javaToScript(o, observableClass!=null ? observableClass : 
				(observableClass=classForName("java.util.Observable"))));
			push(new LValue(_this, new ASTID().setValue("update"), _this));
			return next;
		} catch (Exception e) {
			// On any failure the stack is cleared back through the separator and the original k is
			// returned, so this message is dropped and the chain carries on.
			while (!stack.empty() && pop() != null)
				;
			return saved;
		}
	}

	// Message layout is "contact", receiver, connection. Calls the script's contact(conn).
	protected Cont cmdContact(Object message[], Cont k) 
	{
		// Works like cmdUpdate but calls the receiver's contact(conn) with a single argument,
		// taken from message[2].
		Cont saved = k;
		try {
			Object conn = message[2];
			ScriptObject _this = (ScriptObject) message[1];
			ScriptScope scope = new ScriptScope(this, null);
			if (_this != this)
				scope = new ScriptScope(_this, scope);
			Cont next = new Cont(Cont.SEQ, null, scope, k);

			next = new Cont(Cont.INVOKE, null, scope, next);
			next.working = new Integer(1);
			push(null);
			push(javaToScript(conn, objectClass!=null ? objectClass : 
				(objectClass=classForName("java.lang.Object"))));
			push(new LValue(_this, new ASTID().setValue("contact"), _this));
			return next;
		} catch (Exception e) {
			while (!stack.empty() && pop() != null)
				;
			return saved;
		}
	}

	/**
	 * A missing class becomes a NoClassDefFoundError, an Error that the ScriptException handlers
	 * in this class do not catch.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
