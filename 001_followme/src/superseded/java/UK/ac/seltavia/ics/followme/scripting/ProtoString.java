/*
 * Provides the string methods of a script prototype: each method turns the bound receiver _this
 * into an ASTString through _toString, works on its Java value and wraps the answer in a fresh
 * ASTString, ASTNumeric or ScriptArray. With no receiver bound, every method but valueOf returns
 * ScriptUndefined, while valueOf returns the string "undefined".
 */
package UK.ac.seltavia.ics.followme.scripting;

import java.util.StringTokenizer;

public class ProtoString extends Prototype
{
   public String _class = "String Prototype";

   public ProtoString(ScriptClass sc, ScriptGlobal sg)
   {
      super(sc);
      // The class goes to Prototype as its constructor, and the global is kept on the inherited
      // field.
      global = sg;
   }

   public ScriptThing $valueOf()
   {
      if (_this == null) return new ASTString().setValue("undefined");
      return _this;
   }

   public ScriptThing $charAt(int i)
   {
      if (_this == null) return new ScriptUndefined();
      ASTString s = _this._toString();
      // An index at or past the end gives an empty string, so "abc" with 5 gives "".
      if (i >= s.value.length()) return new ASTString().setValue("");
      return new ASTString().setValue(s.value.substring(i, i+1));
   }

   public ScriptThing $charCodeAt(int i)
   {
      if (_this == null) return new ScriptUndefined();
      ASTString s = _this._toString();
      // Out of range gives an empty string rather than a number; in range, the char is cast to its
      // UTF-16 code unit value.
      if (i >= s.value.length()) return new ASTString().setValue("");
      return new ASTNumeric().setValue((int)s.value.charAt(i));
   }

   public ScriptThing $indexOf(String s)
   {
      return $indexOf(s, 0);
   }

   public ScriptThing $indexOf(String s1, int i)
   {
      if (_this == null) return new ScriptUndefined();
      ASTString s = _this._toString();
      // A start at or past the end yields an empty string, not -1; otherwise the Java search
      // result, which is -1 when absent.
      if (i >= s.value.length()) return new ASTString().setValue("");
      return new ASTNumeric().setValue(s.value.indexOf(s1, i));
   }

   public ScriptThing $lastIndexOf(String s)
   {
      if (_this == null) return new ScriptUndefined();
      // Starting from the full length searches the whole string backwards.
      return $lastIndexOf(s, _this._toString().value.length());
   }

   public ScriptThing $lastIndexOf(String s1, int i)
   {
      if (_this == null) return new ScriptUndefined();
      ASTString s = _this._toString();
      return new ASTNumeric().setValue(s.value.lastIndexOf(s1, i));
   }

   public ScriptThing $split(String s)
   {
      if (_this == null) return new ScriptUndefined();
      ASTString asts = _this._toString();
      // Each character of s acts as a delimiter and empty tokens are dropped, so "a,,b" split on
      // "," gives two elements, "a" and "b".
      StringTokenizer st = new StringTokenizer(asts.value, s, false);
      int nt = st.countTokens();
      ScriptArray a = new ScriptArray(nt);
      for (int i=0; i<nt; i++)
      {
         ASTString token = new ASTString().setValue(st.nextToken());
         try {a.setElement(i, token); } catch (ScriptException e) {} // should be error
      }
      return a;
   }

   public ScriptThing $substring(int i)
   {
      if (_this == null) return new ScriptUndefined();
      ASTString s = _this._toString();
      return new ASTString().setValue(s.value.substring(i));
   }

   public ScriptThing $substring(int i1, int i2)
   {
      if (_this == null) return new ScriptUndefined();
      ASTString s = _this._toString();
      // The lower end is inclusive, the upper exclusive, and they are swapped when reversed. For
      // "hello", (3,1) and (1,3) both give "el".
      if (i1 > i2) return new ASTString().setValue(s.value.substring(i2, i1));
      else         return new ASTString().setValue(s.value.substring(i1, i2));
   }

   public ScriptThing $toLowerCase()
   {
      if (_this == null) return new ScriptUndefined();
      ASTString astString = _this._toString();
      return new ASTString().setValue(astString.value.toLowerCase());
   }

   public ScriptThing $toUpperCase()
   {
      if (_this == null) return new ScriptUndefined();
      ASTString astString = _this._toString();
      return new ASTString().setValue(astString.value.toUpperCase());
   }
}
