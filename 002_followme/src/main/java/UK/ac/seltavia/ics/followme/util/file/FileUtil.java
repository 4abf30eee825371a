package UK.ac.seltavia.ics.followme.util.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * FileUtil.java
 *
 * Reading and writing whole text files.
 */
public final class FileUtil
{
    private FileUtil()
    {
    }

    /** Returns the text of the named file, or null if it cannot be read. */
    public static String loadFile(String fileName)
    {
        try
        {
            return new String(Files.readAllBytes(Paths.get(fileName)));
        }
        catch(IOException e)
        {
            return null;
        }
    }

    /** Writes text to the named file; returns false if it cannot be written. */
    public static boolean saveFile(String fileName, String text)
    {
        try
        {
            Files.write(Paths.get(fileName), text.getBytes());
            return true;
        }
        catch(IOException e)
        {
            return false;
        }
    }
}
