package UK.ac.seltavia.ics.followme.trader;

import UK.ac.seltavia.ics.followme.util.debug.Debug;

/**
 * Used by the users of the trader service to parse
 * constraints, however, in this implementation, we
 * have to be syntactically correct with the general
 * contraint grammar.
 */
final class ConstraintParser
{
  ContextProfile cp;
  Constraint c;

  public ConstraintParser(ContextProfile c)
  {
    this.cp=c;
    this.c=null;
  }

  public void parse(String str) throws ParseException
  {
    // Each call replaces the previous constraint, even when parsing then throws. match must only
    // be called after a successful parse.
    c = new Constraint(cp);
    c.parse(str);
    if(Debug.enabled)
      Debug.trace(this,"parsed \""+str+"\"");
  }

  public boolean match(PropertySource o)
  {
    if(this.c.evaluate(o))
    {
      if(Debug.enabled)
        Debug.trace(this,"offer matched.");
      return true;
    }
    else
    {
      if(Debug.enabled)
        Debug.trace(this,"offer not matched.");
      return false;
    }
  }
}
