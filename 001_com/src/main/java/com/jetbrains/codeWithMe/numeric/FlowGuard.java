package com.jetbrains.codeWithMe.numeric;

/** The flow token the numeric helpers check: present on the normal path. */
final class FlowGuard {
  private FlowGuard() {}

  static String token() {
    return "";
  }
}
