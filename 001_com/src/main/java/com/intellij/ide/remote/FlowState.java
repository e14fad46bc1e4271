package com.intellij.ide.remote;

/** The flow guard {@link RemoteActionHandler} checks: on the normal path it is set. */
final class FlowState {
  private FlowState() {}

  static int current() {
    return 1;
  }
}
