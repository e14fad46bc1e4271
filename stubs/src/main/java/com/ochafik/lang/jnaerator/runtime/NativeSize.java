// Stand-in for the host's API: the native size_t type of the JNA binding generator's runtime, which the host ships.
package com.ochafik.lang.jnaerator.runtime;

import com.sun.jna.IntegerType;
import com.sun.jna.Native;

public class NativeSize extends IntegerType {
  public NativeSize() {
    this(0);
  }

  public NativeSize(int value) {
    this((long) value);
  }

  public NativeSize(long value) {
    super(Native.SIZE_T_SIZE, value, true);
  }
}
