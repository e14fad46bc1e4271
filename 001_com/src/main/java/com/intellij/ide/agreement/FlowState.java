package com.intellij.ide.agreement;

/** The flow flags the agreement updater checks: none are set on the normal path. */
final class FlowState {
  private FlowState() {}

  static String[] flags() {
    return null;
  }
}
