package com.intellij.ide.actions.remote;

import javax.swing.Icon;

/** A link shown by a remote-session panel: its title, icon and target text; its members are reached through member ids. */
final class LinkAction {
  private final long key;
  private final String title;
  private final Icon icon;
  private final String target;

  LinkAction(int keyHigh, short keyMiddle, String title, Icon icon, String target, char keyLow) {
    this.key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    this.title = title;
    this.icon = icon;
    this.target = target;
  }
}
