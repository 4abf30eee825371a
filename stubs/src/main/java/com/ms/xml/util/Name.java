// Replacement for Microsoft's com.ms.xml XML parser, written for FollowMe: a tag or attribute name.
package com.ms.xml.util;

public class Name implements java.io.Serializable {
  private String name;
  private Name(String name) { this.name = name; }
  public static Name create(String name) { return name == null ? null : new Name(name); }
  public String getName() { return name; }
  public String toString() { return name; }
  public boolean equals(Object o) { return o instanceof Name && ((Name) o).name.equals(name); }
  public int hashCode() { return name.hashCode(); }
}
