package com.jetbrains.beans;

/** The flow flags the bean parsers check before going on: a missing (null) set stops them with an error. */
final class ControlFlags {
  private static final int[] FLAGS = new int[0];

  private ControlFlags() {}

  static int[] flags() {
    return FLAGS;
  }
}
