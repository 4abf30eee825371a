// Replacement for Microsoft's com.ms.xml XML parser, written for FollowMe: the stream a Document is saved to.
package com.ms.xml.util;

public class XMLOutputStream extends java.io.FilterOutputStream {
  public static final int DEFAULT = 0;
  public static final int PRETTY = 1;
  public XMLOutputStream(java.io.OutputStream out) { super(out); }
  public void write(byte[] b, int off, int len) throws java.io.IOException { out.write(b, off, len); }
}
