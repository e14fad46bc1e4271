package com.intellij.ide.remote.consent;

/** One name and value pair of a consent notice's metadata. */
public final class NamedValue {
  private final String name;
  private final String value;

  public NamedValue(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
