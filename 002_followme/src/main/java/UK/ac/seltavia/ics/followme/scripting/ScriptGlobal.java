/*
 * Serves as the script interpreter's global object and as the engine that runs a script on its own
 * thread. The constructor builds the built-in class wrappers and packages. init must then link
 * their prototypes, and start launches run. Each pass of run takes the stored continuation, lets
 * queued messages rewrite it, dispatches one step on its command and stores the result back.
 * Built-in functions such as sleep, eval and exit return continuations instead of acting directly,
 * and run reads the sleep fields they set after each step. Unknown globals fall back to the
 * mission's variables, and the mission is notified when the script ends without being suspended.
 */
package UK.ac.seltavia.ics.followme.scripting;

import UK.ac.seltavia.ics.followme.agentplace.AgentPlace;
import UK.ac.seltavia.ics.followme.mission.MissionElementIface;
import UK.ac.seltavia.ics.followme.mission.MissionImpl;
import UK.ac.seltavia.ics.followme.util.FMStack;
import UK.co.ansa.ispace.ISException;

import java.io.StringReader;
import java.util.StringTokenizer;

public class ScriptGlobal extends ScriptObject implements Runnable {
    /**
     * Characters that $escape copies unchanged; every other character is percent-encoded.
     */
    public static String  urlChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789@*_+-./";
    /**
     * Delimiter set that $unescape uses to cut a run of hex digits after a percent sign: every
     * letter that is not a hex digit, the punctuation of urlChars and the percent sign, so "%41B."
     * yields the token "41B".
     */
    public static String  urlNonHex = "GHIJKLMNOPQRSTUVWXYZghijklmnopqrstuvwxyz@*_+-./%";

    public String _class = "Global";

    public boolean trace = false;

    public MissionImpl  mission = null;

    public static final double $NaN = Double.NaN;
    public static final double $Infinity = Double.POSITIVE_INFINITY;

    // things that are stored as global variables.
    public ScriptObject      $console = new ScriptConsole();
    public ScriptClass       $Object;
    public ScriptClass       $Array;
    public ScriptClass       $String;
    public ScriptClass       $Boolean;
    public ScriptClass       $Number;
    public ScriptClass       $XML;
    public ScriptPackage     $Packages;
    public ScriptPackage     $java;

    /**
     * Holds the thread executing run while it runs and is reset to null when run exits.
     */
    public transient Thread mainThread;

    // sleep control
    public boolean   sleeping;    // mission is sleeping?
    /**
     * Measured in milliseconds, set by $sleep as seconds times 1000, and used only when
     * sleepForever is false.
     */
    public long      sleepTime;   // time to wait until executing next cmd
    public boolean   sleepForever;// mission must sleep until receive a msg?

    public boolean   pending;     // a message arrived after a sleep
    public boolean   suspended;   // running == false;
    /**
     * Set by run only when its loop ends without a suspend; it stays false after a suspend so the
     * script can be resumed.
     */
    public boolean   finished;

    /**
     * Must be called after the constructor, since it fills in the prototypes of the class wrappers
     * created there and chains the Array and String prototypes to the Object prototype. It also
     * registers $java as member "java" of $Packages, so scripts reach it through Packages too; a
     * failure there is ignored.
     */
    public void init() {
        $Object.prototype = new ProtoObject($Object, global);

        $Array.prototype = new ProtoArray($Array, global);
        $Array.prototype.prototype = $Object.prototype;

        $String.prototype = new ProtoString($String, global);
        $String.prototype.prototype = $Object.prototype;

        try {
            $Packages.setMember("java", $java);
        } catch(ScriptException e) {

        }
    }


    // helper for java code
    public boolean get$pending() { return pending; }
    /**
     * Queue of incoming messages, each an Object array whose first element is the message name;
     * run drains it while holding this object's lock, so pushes should take the same lock.
     */
    public FMStack messages;

    /**
     * Casts to MissionImpl, so any other MissionElementIface implementation fails here with a
     * ClassCastException.
     */
    public ScriptGlobal(MissionElementIface mie) {
           this();
           mission = (MissionImpl)mie;
    }

    /**
     * Starts with every sleep and run flag cleared and no running thread; classForName turns a
     * missing built-in class into a NoClassDefFoundError, so construction fails instead of leaving
     * a wrapper null.
     */
    public ScriptGlobal() {
        sleeping = false;
        sleepTime = 0;
        sleepForever = false;
        pending = false;
        suspended = false;
        finished = false;

        $Packages = new ScriptPackage(this);
        $java = new ScriptPackage("java", this);

        mainThread = null;

        messages= new FMStack();

        // cache global objects for easy access
        $Object = new ScriptClass(classForName("UK.ac.seltavia.ics.followme.scripting.ScriptObject"));

        $Array = new ScriptClass(classForName("UK.ac.seltavia.ics.followme.scripting.ScriptArray"));

        $String = new ScriptClass(classForName("UK.ac.seltavia.ics.followme.scripting.ScriptString"));

        $Boolean = new ScriptClass(classForName("UK.ac.seltavia.ics.followme.scripting.ScriptBoolean"));

        $Number = new ScriptClass(classForName("UK.ac.seltavia.ics.followme.scripting.ScriptNumber"));

        $XML = new ScriptClass(classForName("UK.ac.seltavia.ics.followme.scripting.ScriptXML"));

        // Makes this object its own global, which init reads through the inherited global field
        // when building the prototypes.
        global = this;
    }

    // return the global
    public ScriptGlobal get$global() { return this; }

    /**********************************************************/
    /************ Global script functions *********************/
    /**********************************************************/
    public ASTNumeric $parseInt(String str, int base) {
        // Parses str in the given radix, for example ("ff", 16) gives 255; text that
        // Integer.parseInt rejects raises NumberFormatException to the caller, unlike $parseFloat.
        return new ASTNumeric().setValue(Integer.parseInt(str, base));
    }

    /**
     * Unparsable text yields NaN rather than an exception, for example "abc" gives NaN while "2.5"
     * gives 2.5.
     */
    public ASTNumeric $parseFloat(String str) {
        ASTNumeric res = new ASTNumeric();
        try {
            return res.setValue(Double.valueOf(str));
        } catch(NumberFormatException e) {
            return res.setValue(Double.NaN);
        }
    }

    /**
     * Encodes characters outside urlChars as lowercase hex: below 256 as "%" plus two digits with
     * a leading zero pad, otherwise as "%u" plus four digits. A space becomes "%20", a newline
     * "%0a" and U+263A "%u263a".
     */
    public String $escape(String str) {
        StringBuffer res = new StringBuffer("");
        for(int i=0; i<str.length(); i++) {
            char ch = str.charAt(i);
            if(urlChars.indexOf(ch) >= 0) {
                res.append(ch);
            } else {
                String hex = Integer.toHexString(ch);
                if(ch<256)
                    res.append(
                        "%"+
                        "00".substring(0, 2-hex.length())+hex
                    );
                else
                    res.append(
                        "%u"+
                        "0000".substring(0, 4-hex.length())+hex
                    );
            }
        }
        return res.toString();
    }

    /**
     * Splits the text on percent signs while keeping them as tokens, so plain text passes through
     * and each percent starts a decode; a percent at the very end is copied literally. For "a%20b"
     * the token after the percent is "20b": "20" gives a space and "b" is appended, giving "a b".
     * A percent followed by a non-hex letter, as in "%zz", raises ScriptException.
     */
    public String $unescape(String str) throws ScriptException {
      StringTokenizer ts = new StringTokenizer(str, "%", true);
      StringBuffer res = new StringBuffer("");
      while(ts.hasMoreTokens()) {
          // Passing "%" again resets the delimiters that the hex step switched to urlNonHex.
          String token = ts.nextToken("%");
          if(token.equals("%")) {
              if(ts.hasMoreTokens()) {
                  // Two hex digits follow a '%', four follow "%u"; what comes after them is text.
                  String hex = ts.nextToken(urlNonHex);
                  int digits = 2;
                  if(hex.equals("u") && ts.hasMoreTokens()) {
                      // Uses the delimiter set still active from the previous call, urlNonHex, so
                      // for "%u263a" the "u" arrives as its own token and this one is "263a".
                      hex = ts.nextToken();
                      digits = 4;
                  }
                  // Shorter runs are decoded as they are, for example "%u41" gives 'A'.
                  int end = Math.min(digits, hex.length());
                  try {
                    res.append((char)Integer.parseInt(hex.substring(0, end), 16));
                  } catch(NumberFormatException e) {
                      throw new ScriptException("Non URL encoded string (global)");
                  }
                  res.append(hex.substring(end));
              } else {
                  res.append(token);
              }
          } else {
              res.append(token);
          }
      }
      return res.toString();
    }

    /**
     * Only an actual NaN counts; a null argument gives false.
     */
    public boolean $isNaN(Double value) {
        if(value!=null && Double.isNaN(value.doubleValue())) return true;
        return false;
    }

    /**
     * A null argument counts as finite; NaN and both infinities do not.
     */
    public boolean $isFinite(Double value) {
        if(value==null) return true;
        if(Double.isNaN(value.doubleValue()) || value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY)
            return false;
        return true;
    }

    /**
     * A null argument maps to the shared script null value instead of throwing; other values
     * convert with this global as context.
     */
    public ScriptThing $Object(ScriptThing value) throws ScriptException {
        if(value==null) return ScriptObject.nullValue;
        return value.toObject(this);
    }

    /**
     * With no argument, builds a fresh object through the Object class wrapper.
     */
    public ScriptThing $Object() throws ScriptException {
        return $Object._new(null);
    }



    /*********************************/
    /************ invoke *************/
    /*********************************/
    protected Cont invokeFunction(String fun, Object[] args, Cont cont, FMStack context) throws ScriptException {
        // Sleep is intercepted here because it needs the caller's continuation to build its step;
        // every other name goes to the inherited dispatch.
        if(fun.equals("sleep") )
           return $sleep(args, cont, context);
        else
           return super.invokeFunction(fun, args, cont, context);
    }

    /***********************************/
    /************ getAttr **************/
    /***********************************/
    protected Object getMember(String name) throws ScriptException {
        // Looks first at the global's own members. Only if that lookup throws does it ask the
        // mission for a variable of that name and convert the value by its runtime class. Every
        // failure on the mission path, and having no mission at all, ends in the same
        // unknown-member exception.
        try {
            return super.getMember(name);
       } catch(ScriptException e) {}

       try {
           if(mission != null) {
               Object  val = mission.get(name);
               return javaToScript(val, val.getClass());
           }
       } catch(ScriptUnconverted e) {
       } catch(IllegalAccessException e) {
       } catch(ScriptException e) {
       } catch(ISException e) {
       }
       throw new ScriptException("unknown member (Global): "+name);
    }

    /*********************************/
    /************ new ****************/
    /*********************************/
    protected Object _new(String name, Object[] args) throws ScriptException {
        // Any construction error from the inherited lookup is replaced by a message naming the
        // global scope.
        try {
            return super._new(name, args);
        } catch(ScriptException e) {}
        throw new ScriptException("unknown class (global): "+name);
    }

    /**********************************************************/
    /************ trace ***************************************/
    /**********************************************************/
    public void set$trace(boolean b) {
        // Sets the global's flag and every inherited trace and warning switch to the same value,
        // so one script assignment turns all diagnostic output on or off.
        trace = b;
        STACK_TRACE = b;
        CMD_TRACE = b;
        WARNINGS = b;
        TRACE_CONTINUATION = b;
        SEARCH_TRACE = b;
    }
    public boolean get$trace() {return trace; }

    /// SLEEP ///
    private Cont $sleep(Object[] args, Cont cont, FMStack context) throws ScriptException {
        // Returns a SLEEP step that carries the start time in its working field and resumes cont;
        // the waiting itself happens in run after this step. With no argument the script sleeps
        // until woken. One argument is in seconds, for example 1.5 gives a sleepTime of 1500 ms,
        // and more arguments are an error.
        Long currentTime = new Long(System.currentTimeMillis());
        ScriptScope previous_context = cont.context;
        sleeping = true;
        int length = 0;
        if(args != null) length = args.length;
        Cont action = new Cont(Cont.SLEEP, null, previous_context, cont);
        action.working = currentTime;
        if(length == 0) {
            sleepForever = true;
        } else if(length == 1) {
            ScriptThing delay = ((ScriptThing)args[0]).toNumber();
            if(delay instanceof ASTNumeric) {
                sleepTime = (long)(((ASTNumeric)delay).doubleValue()*1000);
            } else {
                // If the argument does not convert to a number, the sleep flag is cleared again so
                // run does not wait.
                sleeping = false;
            }
        } else {
            throw new ScriptException("wrong number of arguments (Global)");
        }
        return action;
    }

    /**
     * Returns an END step with no successor, so nothing left in cont is resumed; only its scope is
     * carried over.
     */
    public Cont $exit(Cont cont) {
        return new Cont(Cont.END, null, cont.context, null);
    }

    // Eval statements
    public Cont $eval(String code, Cont cont ) throws ScriptException{
        // The code runs in a new scope built on this global. The EVAL step runs the parsed
        // sequence and then a FUN step whose successor is cont, so control returns to the caller
        // after the sequence. Parse errors become ScriptException carrying the parser's message.
        try {
            ASTSeq seq = (new Parser(new StringReader(code))).Parse();
            ScriptScope rscope = new ScriptScope(this, null);
            Cont action = new Cont(Cont.FUN, null, rscope, cont);
            return new Cont(Cont.EVAL, seq, rscope, action);
        } catch(ParseException e) {
            throw new ScriptException("Parse Error:\n"+e.getMessage());
        }
    }

    /*********************************/
    /************ jump ***************/
    /*********************************/
    public void $jump(AgentPlace place) {
        // Without a mission the jump does nothing.
        if(mission != null) {
            mission.jump(place);
        }
    }


    /**********************************************************/
    /************ thread control ******************************/
    /**********************************************************/
    public void start() {
        // Each call starts a new thread on run; it must not be called while a loop is already
        // running, since both would share the stored continuation.
        Thread mythread = new Thread(this);
        mythread.start();
    }

    /**
     * The run loop checks the flag only at the top of each pass, so the current step finishes
     * first; finished stays false and the stored continuation is kept for resume.
     */
    public void suspend() {
        suspended = true;
        wake();
    }

    /**
     * The new thread picks up from the continuation stored before the suspend.
     */
    public void resume() {
        suspended = false;
        start();
    }

    /** whether the script has terminated */
    public boolean isFinished() { return finished; }

    /**********************************************************/
    /*************Main loop executed in a different thread ****/
    /**********************************************************/
    public void run() {

        // do the statements
        Cont action = null;

        mainThread = Thread.currentThread();

        while(!suspended){
            // Each pass restarts from the stored continuation, which is how a resumed loop
            // continues where it stopped.
            action = continuation;
            // If a message arrived during a sleep, the first action executed
            // is the action registered on the message handler.
           try {
                // Handlers run under the lock so pushes from other threads cannot interleave with
                // the drain. Each handler receives the current action and returns the one to run,
                // so several messages chain onto one another; unknown names are dropped.
                synchronized(this) {
                    while(!messages.empty()) {
                        Object[] message = (Object[])messages.pop();
                        String msg_name = (String)message[0];
                        if(msg_name.equals("eval")) {
                            action = cmdEval(message, action);
                        } else if(msg_name.equals("update")) {
                            action = cmdUpdate(message, action);
                        } else if(msg_name.equals("contact")) {
                            action = cmdContact(message, action);
                        }
                    }
                }
                // A null continuation means nothing is left to run; leaving here marks the script
                // finished.
                if(action==null) {
                    break;
                }

                // Each case runs one step and returns the next continuation. EVAL dispatches
                // further on the node type, with the four literal kinds sharing one evaluator.
                switch(action.command) {
                case Cont.EVAL:
                    if(action.child instanceof ASTSeq) {
                        action = evalSeq(action);
                    } else if(action.child instanceof ASTString) {
                        action = evalLiteral(action);
                    } else if(action.child instanceof ASTNumeric) {
                        action = evalLiteral(action);
                    } else if(action.child instanceof ASTBoolean) {
                        action = evalLiteral(action);
                    } else if(action.child instanceof ASTNull) {
                        action = evalLiteral(action);
                    } else if(action.child instanceof ASTID) {
                        action = evalID(action);
                    } else if(action.child instanceof ASTThis) {
                        action = evalThis(action);
                    } else if(action.child instanceof ASTPre) {
                        action = evalPre(action);
                    } else if(action.child instanceof ASTPost) {
                        action = evalPost(action);
                    } else if(action.child instanceof ASTExp) {
                        action = evalExp(action);
                    } else if(action.child instanceof ASTVar) {
                        action = evalVar(action);
                    } else if(action.child instanceof ASTEmpty) {
                        action = evalEmpty(action);
                    } else if(action.child instanceof ASTIf) {
                        action = evalIf(action);
                    } else if(action.child instanceof ASTLoop) {
                        action = evalLoop(action);
                    } else if(action.child instanceof ASTBreak) {
                        action = evalBreak(action);
                    } else if(action.child instanceof ASTContinue) {
                        action = evalContinue(action);
                    } else if(action.child instanceof ASTWith) {
                        action = evalWith(action);
                    } else if(action.child instanceof ASTFunction) {
                        action = evalFunction(action);
                    } else if(action.child instanceof ASTReturn) {
                        action = evalReturn(action);
                    } else
                        throw new ScriptException("uninterpreted command: "+action.child);
                    break;
                case Cont.ASSIGN:
                    action = cmdAssign(action);
                    break;
                case Cont.INVOKE:
                    action = cmdInvoke(action);
                    break;
                case Cont.DOT:
                    action = cmdDot(action);
                    break;
                case Cont.NEW:
                    action = cmdNew(action);
                    break;
                case Cont.END:
                    action = cmdEnd(action);
                    break;
                case Cont.INDEX:
                    action = cmdIndex(action);
                    break;
                case Cont.POST:
                    action = cmdPost(action);
                    break;
                case Cont.PRE:
                    action = cmdPre(action);
                    break;
                case Cont.EXP:
                    action = cmdExp(action);
                    break;
                case Cont.COND:
                    action = cmdCond(action);
                    break;
                case Cont.IF:
                    action = cmdIf(action);
                    break;
                case Cont.LOOP:
                    action = cmdLoop(action);
                    break;
                case Cont.WITH:
                    action = cmdWith(action);
                    break;
                case Cont.FUN:
                    action = cmdFun(action);
                    break;
                case Cont.RETURN:
                    action = cmdReturn(action);
                    break;
                case Cont.SEQ:
                    action = cmdSeq(action);
                    break;
                case Cont.SLEEP:
                    action = cmdSleep(action);
                    break;
                default:
                    throw new ScriptException("undefined command");
                }
           } catch(ScriptException e) {
               // The error is printed with the source line of the failing node when known, and the
               // loop ends, so the script counts as finished; continuation is not updated and
               // still holds the step before the failure.
               String pos = "";
               if(action != null && (action.child instanceof SimpleNode)) {
                   SimpleNode node = (SimpleNode)action.child;
                   if(node.line > 0) {
                       pos = " (line "+node.line+")";
                   }
               }
               System.out.println(e.getMessage()+pos);
               // break here to end script.
               break;
           }

           // The step is stored before any wait so that a suspend, a resume or the next round of
           // message handlers starts from the right place.
           continuation = action;

           // After a sleep step a message that arrived meanwhile cancels the wait. Otherwise the
           // thread waits until interrupted for an endless sleep, yields for a zero or negative
           // time, or sleeps sleepTime milliseconds, which an interrupt ends early.
           if(sleeping) {
                if(pending) {
                    pending = false;
                } else {
                    if(sleepForever) {
                        // An interrupt that comes before the sleep still ends it, so no wake-up is lost.
                        try { Thread.sleep(Long.MAX_VALUE); } catch(InterruptedException e) {}
                    } else if(sleepTime <= 0) {
                        Thread.yield();
                    } else {
                        try {
				Thread.sleep(sleepTime);
			} catch(InterruptedException e) {
			}
                    }
                }
                // All sleep flags are reset however the wait ended, so the next step runs without
                // waiting.
                pending = false;
                sleeping = false;
                sleepForever = false;
                Thread.interrupted(); // an interrupt sent for this wake must not end the next sleep
           } else {
               // Ordinary steps yield between one another so other threads get the processor.
               Thread.yield();
           }
        }

        // Only a loop that did not stop because of a suspend counts as finished and notifies the
        // mission; a suspended script stays resumable.
        if(!suspended) {
            finished = true;
            if(mission != null) mission.notifyFinished();
        }

        mainThread = null;
    }

    /**
     * Wraps Class.forName so the constructor's field setup needs no checked exception handling; a
     * missing class becomes NoClassDefFoundError.
     */
    static Class classForName(String n) {
        try {
            return Class.forName(n);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
