package com.intellij.ide.actions.remote;

/** The key of one property of a remote session's settings; the settings also check its flow flags, present on the normal path. */
final class PropertyKey<T> {
  private static final int[] FLAGS = new int[0];

  static int[] controlFlags() {
    return FLAGS;
  }
}
