package UK.ac.seltavia.ics.followme.scripting;

/**
** Exception indicating that a conversion failed.
*/
public class ScriptUnconverted extends Exception {
  // Nada.
}
