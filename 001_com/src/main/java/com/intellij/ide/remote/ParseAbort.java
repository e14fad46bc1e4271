package com.intellij.ide.remote;

/** Stops a JSON walk of {@link NativeGuard} once the visitor refuses a part. */
final class ParseAbort extends RuntimeException {
  ParseAbort() {
    super(null, null, false, false);
  }
}
