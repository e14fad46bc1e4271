package com.intellij.ide.remote;

import java.io.IOException;

/** An unexpected token in a JSON document read by {@link NativeGuard}. */
final class InvalidTokenException extends IOException {
  InvalidTokenException(String message) {
    super(message);
  }
}
