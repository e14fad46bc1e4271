package com.intellij.ide.remote;

/** A licence value under check, with its key; its members are reached through member ids. */
public final class ResultHolder {
  private final long key;
  private final Object value;

  ResultHolder(long key, Object value) {
    this.key = key;
    this.value = value;
  }
}
