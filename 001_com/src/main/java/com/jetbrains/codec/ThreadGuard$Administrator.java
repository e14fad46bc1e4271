package com.jetbrains.codec;

/** The flow guard {@link SerializedString} checks: none is held on the normal path. */
final class ThreadGuard$Administrator {
  private ThreadGuard$Administrator() {}

  static int[] enter() {
    return null;
  }
}
