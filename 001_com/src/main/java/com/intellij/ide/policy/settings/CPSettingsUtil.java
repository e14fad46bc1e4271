package com.intellij.ide.policy.settings;

/** Finds the consent settings store; none is shipped, so it raises. */
public final class CPSettingsUtil {
  private CPSettingsUtil() {}

  public static SettingsStore getEACPSettings(long key) {
    throw new IllegalStateException("no consent settings store (key " + key + ")");
  }
}
