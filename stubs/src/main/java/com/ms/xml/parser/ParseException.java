// Replacement for Microsoft's com.ms.xml XML parser, written for FollowMe: a load error with its line.
package com.ms.xml.parser;

public class ParseException extends Exception {
  public int line;
  public ParseException(String message, int line) { super(message); this.line = line; }
}
