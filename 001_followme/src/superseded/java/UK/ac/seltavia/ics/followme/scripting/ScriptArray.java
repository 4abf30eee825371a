/*
 * Models a script array as a ScriptObject whose members table maps Integer indexes to elements,
 * with a separate length that grows when an element is stored past it. Reads of unset indexes fill
 * in ScriptUndefined, and string keys go to ordinary named members.
 */
package UK.ac.seltavia.ics.followme.scripting;

import java.util.Hashtable;

/** The implementation of the Array class
*
* Defines
*
* get$length
* getElement(i)
* setElement(i)
*/

class ScriptArray extends ScriptObject implements ScriptThing
{
   public String _class = "Array";

   public int length;

   public ScriptArray()
   {
      members = new Hashtable();
   }

   public ScriptArray(int n)
   {
      members = new Hashtable(n);
   }

   /**
    * A single numeric argument sets the length without storing elements; any other arguments
    * become elements 0 upward, so a sole 3 gives three unset slots, while "a", "b" gives two
    * elements.
    */
   public ScriptArray(ScriptArgs sa) throws ScriptException
   {
      if (sa.length() == 0)
      {
         // create empty array
         members = new Hashtable();
      }
      else if (sa.length() == 1 && (sa.getArg(0) instanceof ASTNumeric || sa.getArg(0) instanceof ScriptNumber))
      {
         // create array of specified length
         ASTNumeric astNumber = ((ScriptThing)sa.getArg(0)).toNumber();
         members = new Hashtable(astNumber.intValue());
         length = astNumber.intValue();
      }
      else
      {
         // read elements into array
         members = new Hashtable(sa.length());
         for (int i=0; i<sa.length(); i++)
         {
            setElement(i, sa.getArg(i));
         }
      }
   }

   public ASTString _toString()
   {
      return new ASTString().setValue(this.toString());
   }

   public String toString() {return toString(",");}

   public String toString(String sep)
   {
      String s = "";
      boolean first = true;
      for (int i=0; i<length; i++)
      {
         try
         {
            Object element = getElement(i);
            // Undefined and null elements are skipped before first is cleared, so no separator is
            // written for them: 1, undefined, 3 joins to "1,3".
            if (element instanceof ScriptUndefined || element instanceof ASTNull) continue;
            ASTString next = ((ScriptThing)element)._toString();
            if (next instanceof ASTString)
            {
               if (!first) s = s + sep;
               s = s + next.value;
            }
            first = false;
         } catch (ScriptException e) {}
      }
      return s;
   }

   public int get$length() {return length;}

   public Object getElement(int n) throws ScriptException
   {
      Object obj;
      if (n < 0) throw new ScriptException("Array index out of bounds");
      Integer in = new Integer(n);
      obj = members.get(in);
      // A missing index stores a new ScriptUndefined, so a read adds a table entry but never
      // changes length.
      if (obj == null)
      {
         obj = new ScriptUndefined();
         members.put(in, obj);
      }
      return obj;
   }


   public void setElement(int n, Object obj) throws ScriptException
   {
      if (n < 0) throw new ScriptException("Array index out of bounds");
      Integer in = new Integer(n);
      if (members.containsKey(in)) members.remove(in);
      members.put(in, obj);
      // Storing at index 4 of an empty array makes length 5; lower indexes leave length as it is.
      if (n >= length) length = n+1;
   }

   public Object getElement(String s) throws ScriptException
   {
      return getMember(s);
   }

   public void setElement(String s, Object obj) throws ScriptException
   {
      setMember(s, obj);
   }

   public boolean equals(ScriptThing other)
   {
      // Equality is identity, so two arrays with the same elements are not equal.
      if (this != other) return false;
      return true;
   }
}
