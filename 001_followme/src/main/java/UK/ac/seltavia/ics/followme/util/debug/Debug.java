package UK.ac.seltavia.ics.followme.util.debug;

import java.util.Hashtable;

/**
 * Debug.java
 *
 * Tracing and assertion helpers, enabled per class or package.
 */
public final class Debug
{
    /** Is debugging enabled? */
    public static boolean enabled = true;

    private static Hashtable controlTable;
    private static final String PACKAGE_DELIMITER = ".";

    static
    {
        controlTable = new Hashtable();
    }


    /** private constructor since everything is static */
    private Debug()
    {
    }


    /** 
     * Outputs a message. 
     *
     * @param description the message to output 
     */
    public static void trace(String description)
    {
            // Always printed, because neither enabled nor the control table is checked.
            display("*TRACE*", description);
    }

    /** 
     * Outputs a message for the specified object if debugging. 
     * This method also outputs the class name of object.
     *
     * @param object the object that the message refers to
     * @param description the message to output 
     */
    public static void trace(Object object, String description)
    {
        String heading = "*TRACE*";    

        // A null object bypasses the per-class check, so the message is always printed.
        if(object == null)
        {
            display(heading, description);
        }
        else
        {
            String className = object.getClass().getName();
            // Printed only if this class or one of its enclosing packages was enabled through
            // setDebug.
            if(debugEnabled(className))
            {
                display(heading, className, description);
            }
        }
    }

    /** 
     * Outputs a message for the specified object if debugging. 
     * This method also outputs the class name of object.
     *
     * @param object the object that the message refers to
     * @param description the message to output 
     */
    public static void fatal(Object object, String description)
    {
        String heading = "!!!FATAL!!!";

        if(object == null)
        {
            display(heading, description);
        }
        else
        {
            String className = object.getClass().getName();
            if(debugEnabled(className))
            {
                display(heading, className, description);
            }
        }
    }

    /**
     * Throws an exception if debugging and assertion is false.
     *
     * @param test the assertion test
     * @param description the message to output
     *
     * @exception AssertionFailure the exception thrown if the assertion fails
     */
    public static void assert_(boolean test, String description) throws AssertionFailure
    {
        // Only this flag gates assertions. Tracing ignores it.
        if(enabled && !test)
        {
            throw new AssertionFailure(description);
        }
    }

    /**
     * Enables or disables debugging for a class or package.
     * 
     * @param target class or package name to enable
     */
    public static void setDebug(String target, boolean enable)
    {
    	// Hashtable rejects null keys, so a null target is ignored.
    	if(target == null)
    	{
    		return;	
    	}

        if(enable)
        {
            // Enabling a package also covers every class and sub-package beneath it.
            controlTable.put(target, Boolean.TRUE);
        }
        else
        {
            // Only this exact name is removed. A class stays enabled if an enclosing package is
            // still registered.
            controlTable.remove(target);
        }
	}

    /** 
     * Determines if there is debugging enabled for a particular class. 
     * The class parameter can be fully qualified to include its package path.
     *
     * @param the name of the class to look for debugging on 
     */
    private static boolean debugEnabled(String target)
    {
        if(controlTable.containsKey(target))
        {
            return true;
        }
        else
        {
            // For "a.b.C" the names checked are "a.b.C", then "a.b", then "a", stopping at the
            // first registered one.
            int dot = target.lastIndexOf(PACKAGE_DELIMITER);
            if(dot == -1)
            {
                return false;
            }
            else
            {
                String parentPackage = target.substring(0, dot);
                return debugEnabled(parentPackage);
            }
        }
    }

    /**
     * Displays the heading and description in a printable form.
     *
     * @param heading the heading of the debugging message
     * @param description the debugging message
     */
    private static void display(String heading, String description)
    {
        display(heading, null, description);
    }

    /**
     * Displays the heading, classname and description in a printable form.
     *
     * @param heading the heading of the debugging message
     * @param className the class that the debugging message applies to
     * @param description the debugging message
     */
    public static void display(String heading, String className, String description)
    {
        System.out.print(heading);

        if(className != null)
        {
            String shortName;
            final String dot = ".";
            int lastDotOffset = className.lastIndexOf(dot);
            if(lastDotOffset == -1)
            {
                shortName = className;
            }
            else
            {
                // Only the simple class name is printed. For example, "a.b.C" prints as "*TRACE*
                // C: message".
                shortName = className.substring(lastDotOffset + 1);
            }
            System.out.print(" " + shortName);
        }
        System.out.println(": " + description);
        // Flushing after each message makes it appear immediately, even if the program exits
        // straight afterwards.
        System.out.flush();
    }
}
