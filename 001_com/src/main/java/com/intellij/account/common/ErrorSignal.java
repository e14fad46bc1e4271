package com.intellij.account.common;

/** Failures reported by the licence server client. */
public final class ErrorSignal {
  private ErrorSignal() {}

  /** A licence server answer that does not pass the client's check. */
  public static class ProxyException extends RuntimeException {
  }
}
