// Replacement for the ISpace store (UK.co.ansa.ispace), written for FollowMe: maps any name to a safe file name of hex digits and back.
package UK.co.ansa.ispace.util.file;

import java.nio.charset.StandardCharsets;

/** Turns a name into the hex digits of its UTF-8 bytes, e.g. "a/b" to "612f62", and back. */
public class HexStringMapper implements java.io.Serializable {
    private static final String DIGITS = "0123456789abcdef";

    public HexStringMapper() { }

    /** The file name for name; the empty name maps to "". */
    public String toFileName(String name) {
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(DIGITS.charAt((b >> 4) & 0xf)).append(DIGITS.charAt(b & 0xf));
        }
        return sb.toString();
    }

    /** The name for a file name made by toFileName; IllegalArgumentException if it is not one. */
    public String fromFileName(String fileName) {
        if (fileName.length() % 2 != 0) {
            throw new IllegalArgumentException("Not a mapped name: " + fileName);
        }
        byte[] bytes = new byte[fileName.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = DIGITS.indexOf(fileName.charAt(2 * i));
            int lo = DIGITS.indexOf(fileName.charAt(2 * i + 1));
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not a mapped name: " + fileName);
            }
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
