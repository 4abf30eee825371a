/*
 * Script array that keeps its elements in the member map under Integer keys, with a length field
 * that grows as integer-indexed elements are written. String-indexed access falls back to ordinary
 * named members. toString joins the elements, skipping undefined and null ones.
 */
package UK.ac.seltavia.ics.followme.scripting;

public class ScriptArray extends ScriptObject implements ScriptThing
{
  public String _class = "Array";

  public int length = 0;

  public ScriptArray () { }
  
  public ScriptArray (int n)
  {
    super ();
    getMembers(n);
  }
  
  public ScriptArray (ScriptArgs args) 
    throws ScriptException
  {
    super ();

    // A single numeric argument sets length and is passed to getMembers as a count, storing no
    // element. Other arguments are each stored in turn, so length ends equal to their count.
    if (args.length() == 1 && 
	(args.getArg(0) instanceof ASTNumeric
	 || args.getArg(0) instanceof ScriptNumber)
	)
    {
      length = ((ScriptThing)args.getArg(0)).toNumber().intValue();
      getMembers(length);
      return;
    }
    else if (args.length() > 0)
    {
      getMembers(args.length());
      for (int n = 0; n < args.length(); n++)
	setElement(n, args.getArg(n));
      return;
    }
  }

  public ASTString _toString ()
  {
    return new ASTString().setValue(this.toString());
  }

  public String toString()
  {
    return toString(",");
  }

  public String toString (String sep)
  {
    String out = "";
    
    boolean first = true;
	  
    // With elements 1, undefined, 2 and the default separator, the result is "1,2".
    for (int i = 0; i < length; i++)
    {
      try {
	Object obj = getElement(i);
	if (obj instanceof ScriptUndefined) continue;
	if (obj instanceof ASTNull) continue;
	ASTString str = ((ScriptThing)obj)._toString();
	if (str instanceof ASTString)
	{
	  if (!first) out += sep;
	  out += str.value;
	}
	first = false;
      } catch (ScriptException e) {
	continue;
      }
    }

    return out;
  }

  public int get$length ()
    throws ScriptException
  {
    return length;
  }

  public Object getElement (int index)
    throws ScriptException
  {
    if (index < 0) throw new ScriptException("Array index out of bounds");
    Integer idx = new Integer(index);
    Object ret = getMembers().get(idx);
    // Reading a missing index stores a fresh ScriptUndefined there but leaves length unchanged.
    if (ret == null)
    {
      ret = new ScriptUndefined();
      getMembers().put(idx, ret);
    }
    return ret;
  }

  public void setElement (int index, Object obj)
    throws ScriptException
  {
    if (index < 0) throw new ScriptException("Array index out of bounds");
    Integer idx = new Integer(index);

    if (getMembers().containsKey(idx))
      getMembers().remove(idx);

    getMembers().put(new Integer(index), obj);
    
    // Writing index 5 into an empty array makes length 6.
    if (index >= length) length = index+1;
  }

  public Object getElement (String index)
    throws ScriptException
  {
    return getMember(index);
  }

  public void setElement (String index, Object obj)
    throws ScriptException
  {
    setMember(index, obj);
  }

  /**
   * Equal only to this very instance.
   */
  public boolean equals (ScriptThing obj)
  {
    if (this == obj)
      return true;
    return false;
  }
}
