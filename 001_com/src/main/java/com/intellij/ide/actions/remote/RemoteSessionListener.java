package com.intellij.ide.actions.remote;

/** Told to show its items anew when the remote session changes. */
public interface RemoteSessionListener {
  void refreshItems();
}
