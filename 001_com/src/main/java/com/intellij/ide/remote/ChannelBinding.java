package com.intellij.ide.remote;

/** The flow flags {@link ReflectiveStub} checks: on the normal path the bypass flag is clear and the match flag set. */
final class ChannelBinding {
  private ChannelBinding() {}

  static int bypassFlag() {
    return 0;
  }

  static int matchFlag() {
    return 1;
  }
}
