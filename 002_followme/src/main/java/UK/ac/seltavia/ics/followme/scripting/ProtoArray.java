/*
 * Array prototype methods. Each acts on the receiver in _this, as set up by the caller, and only
 * when that receiver is a ScriptArray. Otherwise join returns an empty string, while reverse and
 * sort do nothing. join defaults to a comma, and the array's string conversion goes through it.
 * reverse and sort change the array in place through getElement and setElement.
 */
package UK.ac.seltavia.ics.followme.scripting;

/**
 *	Prototype for Array
 */

public class ProtoArray extends Prototype {

	public String	_class = "Array Prototype";

	public ProtoArray() {}

	public ProtoArray(ScriptClass _constructor, ScriptGlobal _global) {
		super(_constructor);
		global = _global;
	}


	/**
	 * Needed for conversions
	 */
	public ASTString _toString() {
		// The string form of the prototype is the comma-joined receiver, or "" when there is no
		// array receiver.
		return $join();
	}	

	// Member functions

	/**
	 * join(): returns the array as a string. Formats array separated by commas.
	 */
	public ASTString $join(String sep) {
		if ((_this != null) && (_this instanceof ScriptArray)) {
			ScriptArray array = (ScriptArray)_this;
			return (new ASTString()).setValue(array.toString(sep));
		} else {
			return (new ASTString()).setValue("");
		}
	}
	public ASTString $join() {
		if ((_this != null) && (_this instanceof ScriptArray)) {
			ScriptArray array = (ScriptArray)_this;
			return (new ASTString()).setValue(array.toString(","));
		} else {
			return (new ASTString()).setValue("");
		}
	}

	/**
	 * reverse(): reverses the order of the elements of an Array
	 */
	public void $reverse() throws ScriptException {
		if ((_this != null) && (_this instanceof ScriptArray)) {
			ScriptArray array = (ScriptArray)_this;
			// Two indices move toward each other. For length 5 the pairs (0,4) and (1,3) swap and
			// the middle stays put; length 0 or 1 makes no swap.
			int i = 0, j = array.get$length() - 1;
			while (i < j) {
				Object tmp = array.getElement(i);
				array.setElement(i, array.getElement(j));
				array.setElement(j, tmp);
				i++; j--;
			}
		}
	}

	/**
	 * sort(): Daft sort algorithm to sort an Array
	 */
	public void $sort() throws ScriptException {
		if ((_this != null) && (_this instanceof ScriptArray)) {
			ScriptArray array = (ScriptArray)_this;
			int i, j;
			ScriptThing a, b;
			Boolean r;
			// Bubble sort: each outer pass carries the largest element among 0..j up to position
			// j. A swap happens only when lt returns TRUE, so null results (NaN) and equal pairs
			// stay in place, which keeps equal elements in order. Elements must be ScriptThing, or
			// the casts throw. For [3,1,2]: with j=2 the pair 3,1 swaps to give [1,3,2], then 3,2
			// swaps to give [1,2,3]; with j=1, 1,2 stays.
			for (j = array.get$length() - 1; j > 0; j--) {
				for (i = 0; i < j; i++) {
					a = (ScriptThing)array.getElement(i);
					b = (ScriptThing)array.getElement(i + 1);
					r = b.lt(a);
					if ((r != null) && r.booleanValue()) {
						array.setElement(i, b);
						array.setElement(i + 1, a);
					}
				}
			}
		}
	}

}
