package com.intellij.ide.actions.remote;

/** A value a remote-session bridge keeps under its key. */
final class Value<T> {
  private final T value;

  Value(T value) {
    this.value = value;
  }

  T getValue() {
    return value;
  }
}
