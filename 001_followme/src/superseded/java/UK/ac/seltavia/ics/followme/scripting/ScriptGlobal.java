/*
 * Provides the interpreter's top-level object and the loop that runs scripts. The constructor
 * builds the built-in classes, their prototypes and the Packages/java roots, and the $-prefixed
 * methods and get$/set$ accessors implement script-level functions and properties such as escape,
 * parseFloat, sleep, eval and trace. run is a trampoline: each pass drains queued messages,
 * performs one step chosen by the current continuation's command number, stores the continuation
 * that step returns, and then sleeps or yields. $sleep and run share the sleeping, sleepTime,
 * sleepForever and pending fields, so a sleep requested during one step is carried out by run
 * after that step returns.
 */
package UK.ac.seltavia.ics.followme.scripting;

import UK.ac.seltavia.ics.followme.mission.MissionElementIface;

import java.io.StringReader;
import java.util.Stack;
import java.util.StringTokenizer;

public class ScriptGlobal extends ScriptObject implements Runnable {

  /*
   * Implements the properties and methods of the
   * top-level scripting object
   */

  private static String urlChars= "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" + "0123456789@*_+-./";
  /**
   * Delimiters $unescape uses right after a '%': every non-hex letter, the escape punctuation and
   * '%' itself, so a token read with them stops at the first such char, and 'u' comes back as a
   * token of its own.
   */
  private static String urlNonHex= "GHIJKLMNOPQRSTUVWXYZghijklmnopqrstuvwxyz@*_+-./%";
  public String _class="Global";
  public boolean trace= false;
  public MissionElementIface mission;
  /**
   * Built by IEEE 754 division: 0.0/0.0 is NaN and 1.0/0.0 is positive infinity.
   */
  public final static double $NaN= 0.0 / 0.0;
  public final static double $Infinity= 1.0 / 0.0;

  public ScriptObject $console;
  public ScriptClass $Object, $Array, $String, $Boolean, $Number, $XML;
  public ScriptPackage $Packages, $java;

  /**
   * Set by run to the thread that interprets, which is the thread whose Thread.sleep calls an
   * interrupt ends early.
   */
  public Thread mainThread;
  /**
   * Sleep state, written by $sleep during a step and consumed and reset by run after it; sleepTime
   * is in milliseconds.
   */
  public boolean sleeping= false;
  public long sleepTime;
  public boolean sleepForever= false;
  public boolean pending= false;

  /**
   * Queue of Object[] messages whose element 0 is the type, "eval" or "update"; run pops them
   * newest first, and a message of any other type is dropped.
   */
  public Stack messages= new Stack();

  /**
   * Runs the no-argument constructor first, then records the mission that getMember falls back to
   * for names the object itself lacks.
   */
  public ScriptGlobal(MissionElementIface mission) {
    this();
    this.mission= mission;
  }

  public boolean get$pending() {
    return pending;
  }

  public ScriptGlobal get$global() {
    return this;
  }

  public ScriptGlobal() {
    // Each class object is loaded once and kept in a static field, and the ternaries reuse that
    // cache when the constructor runs again.
    global= this;
    $console= new ScriptConsole();
    $Object= new ScriptClass((scriptObjectClass != null) ? scriptObjectClass : (scriptObjectClass= classForName("UK.ac.seltavia.ics.followme.scripting.ScriptObject")));
    ($Object).prototype= new ProtoObject($Object, this);
    $Array= new ScriptClass((scriptArrayClass != null) ? scriptArrayClass : (scriptArrayClass= classForName("UK.ac.seltavia.ics.followme.scripting.ScriptArray")));
    ($Array).prototype= new ProtoArray($Array, this);
    ($Array).prototype.prototype= ($Object).prototype;
    $String= new ScriptClass((scriptStringClass != null) ? scriptStringClass : (scriptStringClass= classForName("UK.ac.seltavia.ics.followme.scripting.ScriptString")));
    ($String).prototype= new ProtoString($String, this);
    ($String).prototype.prototype= (($Object).prototype);
    $Boolean= new ScriptClass((scriptBooleanClass != null) ? scriptBooleanClass : (scriptBooleanClass= classForName("UK.ac.seltavia.ics.followme.scripting.ScriptBoolean")));
    $Number= new ScriptClass((scriptNumberClass != null) ? scriptNumberClass : (scriptNumberClass= classForName("UK.ac.seltavia.ics.followme.scripting.ScriptNumber")));
    $XML= new ScriptClass((scriptXMLClass != null) ? scriptXMLClass : (scriptXMLClass= classForName("UK.ac.seltavia.ics.followme.scripting.ScriptXML")));
    // Packages is the unqualified root, and java is qualified "java" and registered as its member
    // "java"; a ScriptException from that registration is ignored.
    $Packages= new ScriptPackage(this);
    $java= new ScriptPackage("java", this);
    try {
      $Packages.setMember("java", $java);
    } catch (ScriptException e) {
    }
  }

  /**
   * Tests one UTF-16 unit at a time, so a supplementary character becomes two %u escapes, one for
   * each surrogate.
   */
  public String $escape(String u) {
    StringBuffer b= new StringBuffer("");
    String h;
    for (int i= 0; i < u.length(); i++) {
      char ch= u.charAt(i);
      if (urlChars.indexOf(ch) >= 0)
        b.append(ch);
      else {
        // toHexString gives lowercase digits with no padding. Characters below 0x100 are padded to
        // two digits, others to four after "%u": ' ' gives "%20", 0xE9 gives "%e9", 0x20AC gives
        // "%u20ac".
        h= Integer.toHexString((int) ch);
        if (ch < 0x100)
          b.append("%" + "00".substring(0, 2-h.length()) + h);
        else
          b.append("%u" + "0000".substring(0, 4-h.length()) + h);
        }
      }
    return b.toString();
  }

  public String $unescape(String u) throws ScriptException {
    // returnDelims is true, so each '%' comes back as its own token. Every nextToken(delims) call
    // replaces the delimiter set, which is why each pass starts with nextToken("%") to undo the
    // switch to urlNonHex made below.
    StringTokenizer t= new StringTokenizer(u, "%", true);
    StringBuffer b= new StringBuffer("");
    String v;
    while (t.hasMoreTokens()) {
      v= t.nextToken("%");
      if (v.equals("%")) {
        if (t.hasMoreTokens()) {
          // Reads two hex digits, or four after "%u", so "a%20b" and "a%202" give "a b" and "a 2";
          // what follows them is text. A '%' at the end of the input is copied as is.
          v= t.nextToken(urlNonHex);
          int n= 2;
          if (v.equals("u") && t.hasMoreTokens()) {
            v= t.nextToken();
            n= 4;
          }
          // Shortens n when the token is shorter. For example, "%z" reads the token "z", n becomes
          // 1, parseInt fails and the ScriptException is thrown; a trailing "%u" fails the same
          // way.
          n= Math.min(n, v.length());
          try {
            b.append((char) Integer.parseInt(v.substring(0, n), 16));
          } catch (NumberFormatException e) {
            throw new ScriptException("Non URL encoded string (global)");
          }
          b.append(v.substring(n));
        } else
          b.append(v);
      } else
        b.append(v);
      }
    return b.toString();
  }

  /**
   * Returns true only for a non-null NaN; null gives false.
   */
  public boolean $isNaN(Double x) {
    if (x != null && x.isNaN())
      return true;
    else
      return false;
  }

  /**
   * Treats null as finite; otherwise the result is false for NaN and for either infinity, and the
   * comparisons unbox x.
   */
  public boolean $isFinite(Double x) {
    if (x == null)
      return true;
    else
      if (!x.isNaN() && x != Double.POSITIVE_INFINITY && x != Double.NEGATIVE_INFINITY)
        return true;
      else
        return false;
  }

  /**
   * Integer.parseInt in radix r accepts only a sign and digits: "ff" with r 16 gives 255, while
   * "12px" or "3.5" throws NumberFormatException to the caller.
   */
  public ASTNumeric $parseInt(String s, int r) {
    return new ASTNumeric().setValue(Integer.parseInt(s, r));
  }

  /**
   * Double.valueOf needs the whole string to be a Java floating literal, so "2.5e3" gives 2500 but
   * "12px" gives NaN rather than 12.
   */
  public ASTNumeric $parseFloat(String s) {
    ASTNumeric ret= new ASTNumeric();
    try {
      return ret.setValue(Double.valueOf(s));
    } catch (NumberFormatException e) {
      return ret.setValue(Double.NaN);
    }
  }

  /**
   * A null argument maps to ScriptObject.nullValue; any other value is converted by its own
   * toObject against this global.
   */
  public ScriptThing $Object(ScriptThing u) throws ScriptException {
    if (u == null)
      return ScriptObject.nullValue;
    else
      return u.toObject(this);
  }

  /**
   * Creates a fresh object through the Object class's _new, passing null as the argument array.
   */
  public ScriptThing $Object() throws ScriptException {
    return $Object._new(null);
  }

  /**
   * sleep is answered here with the continuation built by $sleep; every other name goes to super.
   */
  protected Cont invokeFunction(String f, Object args[], Cont current, Stack stack) throws ScriptException {
    if (f.equals("sleep"))
      return $sleep(args, current, stack);
    else
      return super.invokeFunction(f, args, current, stack);
  }

  /**
   * Own and inherited members come first, and only when that lookup throws is the mission asked;
   * its value is converted with javaToScript using its runtime class. Conversion failures, access
   * errors and a missing mission all end in the same "unknown member" exception.
   */
  protected Object getMember(String u) throws ScriptException {
    try {
      return super.getMember(u);
    } catch (ScriptException x) {
      try {
        if (mission != null) {
          Object ret= mission.get(u);
          return javaToScript(ret, ret.getClass());
        }
      } catch (IllegalAccessException y) {
      } catch (ScriptUnconverted y) {
      } catch (ScriptException y) {
      }
      throw new ScriptException("unknown member (Global): " + u);
    }
  }

  /**
   * Rewraps a failure from super as an "unknown class" error naming n, dropping the original
   * message.
   */
  protected Object _new(String n, Object args[]) throws ScriptException {
    try {
      return super._new(n, args);
    } catch (ScriptException x) {
      throw new ScriptException("unknown class (global): " + n);
    }
  }

// trace
  public void set$trace(boolean t) {
    trace= t;
    STACK_TRACE= t;
    CMD_TRACE= t;
    WARNINGS= t;
    TRACE_CONTINUATION= t;
    SEARCH_TRACE= t;
  }

  public boolean get$trace() {
    return trace;
  }

// sleep
  private Cont $sleep(Object args[], Cont current, Stack stack) throws ScriptException {
    // Builds a command-17 continuation, which run dispatches to cmdSleep, holding the start time
    // in working and leading on to current. The wait itself is done by run after this step
    // returns, using the fields set here.
    Long start= new Long(System.currentTimeMillis());
    ScriptScope scope= current.context;
    sleeping= true;
    int n= 0;
    if (args != null)
      n= args.length;
    Cont ret= new Cont(17, null, scope, current);
    ret.working= start;
    // No argument sleeps until interrupted. One argument gives seconds, so 1.5 sets sleepTime to
    // 1500 ms, and 0 or less only yields; two or more arguments throw.
    if (n == 0)
      sleepForever= true;
    else if (n == 1) {
      ASTNumeric num= (((ScriptThing) args[0]).toNumber());
      // A null result from toNumber cancels the sleep by clearing sleeping.
      if (num instanceof ASTNumeric)
        sleepTime= (long) (num.doubleValue() * 1000);
      else
        // argument not a number
        sleeping= false;
    } else
      throw new ScriptException("wrong number of arguments (Global)");
    return ret;
  }

// exit
  public Cont $exit(Cont current) {
    // Returns a command-5 continuation, which run dispatches to cmdEnd, with no continuation after
    // it.
    return new Cont(5, null, current.context, null);
  }

// eval
  public Cont $eval(String text, Cont outer) throws ScriptException {
    try {
      Parser parse= new Parser(new StringReader(text));
      ASTSeq script= parse.Parse();
      // The text runs in a fresh scope that holds only this global and has no outer link, so it
      // sees globals but not the caller's locals. Its chain is the parsed sequence (command 0),
      // then a command-14 step (cmdFun) that leads on to outer.
      ScriptScope scope= new ScriptScope(this, null);
      Cont terminate= new Cont(14, null, scope, outer);
      return new Cont(0, script, scope, terminate);
    } catch (ParseException px) {
      throw new ScriptException("Parse Error:\n" + px.getMessage());
    }
  }

// evaluate

  public void run() {
    mainThread= Thread.currentThread();
    Cont current;
    Object[] message;
    String messageType;

    while (true) {
      // Each pass runs a single step: it reloads the stored continuation, lets queued messages
      // replace it, then dispatches on its command.
      current= continuation;
      try {
        // Draining is done while holding this object's lock, and each of cmdEval or cmdUpdate
        // receives the continuation the previous handler returned.
        synchronized (this) {
          // process and clear the message stack
          while (!messages.empty()) {
            message= (Object[]) messages.pop();
            messageType= (String) message[0];
            if (messageType.equals("eval"))
              current= cmdEval(message, current);
            else if (messageType.equals("update"))
              current= cmdUpdate(message, current);
            }
          }
        // A null continuation means nothing is left to run, and the thread ends.
        if (current == null)
          return;
        // Command 0 evaluates a syntax node chosen by its type; commands 1 to 17 resume the
        // matching cmd handler, and any other number throws.
        switch (current.command) {
          // syntax nodes first
          case 0:
            if (current.child instanceof ASTSeq)
              current= evalSeq(current);
            else if (current.child instanceof ASTString)
              current= evalLiteral(current);
            else if (current.child instanceof ASTNumeric)
              current= evalLiteral(current);
            else if (current.child instanceof ASTBoolean)
              current= evalLiteral(current);
            else if (current.child instanceof ASTNull)
              current= evalLiteral(current);
            else if (current.child instanceof ASTID)
              current= evalID(current);
            else if (current.child instanceof ASTThis)
              current= evalThis(current);
            else if (current.child instanceof ASTPre)
              current= evalPre(current);
            else if (current.child instanceof ASTPost)
              current= evalPost(current);
            else if (current.child instanceof ASTExp)
              current= evalExp(current);
            else if (current.child instanceof ASTVar)
              current= evalVar(current);
            else if (current.child instanceof ASTEmpty)
              current= evalEmpty(current);
            else if (current.child instanceof ASTIf)
              current= evalIf(current);
            else if (current.child instanceof ASTLoop)
              current= evalLoop(current);
            else if (current.child instanceof ASTBreak)
              current= evalBreak(current);
            else if (current.child instanceof ASTContinue)
              current= evalContinue(current);
            else if (current.child instanceof ASTWith)
              current= evalWith(current);
            else if (current.child instanceof ASTFunction)
              current= evalFunction(current);
            else if (current.child instanceof ASTReturn)
              current= evalReturn(current);
            else
              throw new ScriptException("uninterpreted command: " + current.child);
            break;
          // command continuations now, in numerical order
          case 1:
            current= cmdAssign(current);
            break;
          case 2:
            current= cmdInvoke(current);
            break;
          case 3:
            current= cmdDot(current);
            break;
          case 4:
            current= cmdNew(current);
            break;
          case 5:
            current= cmdEnd(current);
            break;
          case 6:
            current= cmdIndex(current);
            break;
          case 7:
            current= cmdPost(current);
            break;
          case 8:
            current= cmdPre(current);
            break;
          case 9:
            current= cmdExp(current);
            break;
          case 10:
            current= cmdCond(current);
            break;
          case 11:
            current= cmdIf(current);
            break;
          case 12:
            current= cmdLoop(current);
            break;
          case 13:
            current= cmdWith(current);
            break;
          case 14:
            current= cmdFun(current);
            break;
          case 15:
            current= cmdReturn(current);
            break;
          case 16:
            current= cmdSeq(current);
            break;
          case 17:
            current= cmdSleep(current);
            break;

          default:
            throw new ScriptException("undefined command");
          }
        } catch (ScriptException x) {
          // Any ScriptException ends interpretation. The message is printed with the current
          // node's line when that node is a SimpleNode with a positive line, and continuation
          // keeps the value it had before this step.
          String lineNumber= "";
          if (current != null && current.child instanceof SimpleNode) {
            SimpleNode s= (SimpleNode) (current.child);
            if (s.line > 0)
              lineNumber= " (line " + s.line + ")";
          }
          System.out.println(x.getMessage() + lineNumber);
          return;
        }

// handle a sleeping state
      continuation= current;
      if (sleeping) {
        // If pending is already true when a sleep is reached, the sleep is skipped; for example,
        // sleep(5) with pending set resumes at once.
        if (pending)
          pending= false;
        else {
          if (sleepForever)
            // An interrupt that comes before the sleep still ends it, so no wake-up is lost.
            try { Thread.sleep(Long.MAX_VALUE); } catch (InterruptedException x) {}
          else if (sleepTime <= 0)
            Thread.yield();
          else
            try {
              Thread.sleep(sleepTime);
            } catch (InterruptedException x) {
            }
          }
        // All sleep state is reset whether the sleep ran, was skipped or was interrupted, so the
        // next step starts awake.
        pending= false;
        sleeping= false;
        sleepForever= false;
        Thread.interrupted(); // an interrupt sent for this wake must not end the next sleep
      } else
        Thread.yield();
      }
    }

  /**
   * Class objects the constructor fills on first use and reuses afterwards.
   */
  static Class scriptObjectClass;
  static Class scriptArrayClass;
  static Class scriptStringClass;
  static Class scriptBooleanClass;
  static Class scriptNumberClass;
  static Class scriptXMLClass;

  /**
   * Turns a missing class into NoClassDefFoundError, an Error that callers need not declare.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
