// Replacement for Microsoft's com.ms.xml XML parser, written for FollowMe: an InputStream over the UTF-8 bytes of a string.
package com.ms.xml.util;

public class StringInputStream extends java.io.ByteArrayInputStream {
  public StringInputStream(String s) { super(s.getBytes(java.nio.charset.StandardCharsets.UTF_8)); }
}
