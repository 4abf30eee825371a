/*
 * One frame of a continuation chain. It holds a command code for the step to take, the tree node
 * that step works on, the scope to run it in, and next, the frame that follows. Frames linked
 * through next make up the rest of the computation. working starts null and is not set by either
 * constructor. When ScriptObject.TRACE_CONTINUATION is on, the full constructor prints the name of
 * each command as its frame is built.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	Continuation
 */

public class Cont {
	/**
	 * Command codes run from 0 to 17 and are all distinct; any new code also needs a case in the
	 * trace switch below, or it is traced as nothing.
	 */
	public static final int	EVAL		= 0;
	public static final int	ASSIGN		= 1;
	public static final int	INVOKE		= 2;
	public static final int	DOT			= 3;
	public static final int	NEW			= 4;
	public static final int	END			= 5;
	public static final int	INDEX		= 6;
	public static final int	POST		= 7;
	public static final int	PRE			= 8;
	public static final int	EXP			= 9;
	public static final int	COND		= 10;
	public static final int	IF			= 11;
	public static final int	LOOP		= 12;
	public static final int	WITH		= 13;
	public static final int	FUN			= 14;
	public static final int	RETURN		= 15;
	public static final int	SEQ			= 16;
	public static final int	SLEEP		= 17;

	/**
	 * The frame to continue with after this one; the chain ends where next is null.
	 */
	public Cont				next;
	public int				command;
	public Node				child;		// current child of parent
	public ScriptScope		context;
	public Object			working		= null;

	public Cont() {}

	public Cont(int _command, Node _child, ScriptScope _context, Cont _next) {
		command = _command;
		child = _child;
		context = _context;
		next = _next;
		// Trace output only, so turning the flag off changes no behaviour.
		if (ScriptObject.TRACE_CONTINUATION) {
			switch(command) {
			case	EVAL	: System.out.println("cont EVAL: " + child); break;
			case	ASSIGN	: System.out.println("cont ASSIGN"); break;
			case	INVOKE	: System.out.println("cont INVOKE"); break;
			case	DOT		: System.out.println("cont DOT"); break;
			case	NEW		: System.out.println("cont NEW"); break;
			case	END		: System.out.println("cont END"); break;
			case	INDEX	: System.out.println("cont INDEX"); break;
			case	POST	: System.out.println("cont POST"); break;
			case	PRE		: System.out.println("cont PRE"); break;
			case	EXP		: System.out.println("cont EXP"); break;
			case	COND	: System.out.println("cont COND"); break;
			case	IF		: System.out.println("cont IF"); break;
			case	LOOP	: System.out.println("cont LOOP"); break;
			case	WITH	: System.out.println("cont WITH"); break;
			case	FUN		: System.out.println("cont FUN"); break;
			case	RETURN	: System.out.println("cont RETURN"); break;
			case	SEQ		: System.out.println("cont SEQ"); break;
			case	SLEEP	: System.out.println("cont SLEEP"); break;
			default: break;
			}
		}
	}

}
