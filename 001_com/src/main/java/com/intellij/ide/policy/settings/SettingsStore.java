package com.intellij.ide.policy.settings;

/** The consent settings that are told when the user accepts. */
public interface SettingsStore {
  void fireSettingAccepted(long key);
}
