package UK.ac.seltavia.ics.followme.util;

import java.io.ByteArrayInputStream;

/**
 * FMByteArrayInputStream.java
 *
 * An input stream over a byte array.
 */
public class FMByteArrayInputStream extends ByteArrayInputStream
{
    public FMByteArrayInputStream(byte[] buf)
    {
        super(buf);
    }
}
