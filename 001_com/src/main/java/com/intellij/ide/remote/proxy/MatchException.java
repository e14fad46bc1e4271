package com.intellij.ide.remote.proxy;

/** A channel that matches no known kind. */
final class MatchException extends RuntimeException {
  MatchException(String message, Throwable cause) {
    super(message, cause);
  }
}
