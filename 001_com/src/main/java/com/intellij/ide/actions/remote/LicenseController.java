package com.intellij.ide.actions.remote;

/** Drives the licence pages of the sharing dialog: refreshing, clearing the choice, processing it and opening links. */
public interface LicenseController {
  void refresh(long key);

  void clearSelection(long key);

  void process(int keyHigh, short keyMiddle, char keyLow);

  void openBrowser(long key);

  void openUrl(int keyHigh, short keyMiddle, char keyLow);
}
