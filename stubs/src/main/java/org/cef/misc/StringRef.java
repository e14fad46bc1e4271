// Stand-in for the host's embedded-browser API: a string passed by reference.
package org.cef.misc;

public class StringRef {
  private String value;

  public String get() {
    return value;
  }

  public void set(String value) {
    this.value = value;
  }
}
