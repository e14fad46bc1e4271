// Stand-in for the host's embedded-browser API: an int passed by reference.
package org.cef.misc;

public class IntRef {
  private int value;

  public int get() {
    return value;
  }

  public void set(int value) {
    this.value = value;
  }
}
