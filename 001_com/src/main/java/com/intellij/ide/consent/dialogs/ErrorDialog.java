package com.intellij.ide.consent.dialogs;

import java.awt.Frame;
import javax.swing.Icon;

/**
 * An error message with a choice of options; it is shown through member ids, and its exit code is the index of the
 * option chosen (-1 while none is).
 */
final class ErrorDialog {
  private final Frame owner;
  private final String message;
  private final String title;
  private final String[] options;
  private final int defaultOption;
  private final long key;
  private final Icon icon;
  private int exitCode = -1;

  ErrorDialog(Frame owner, String message, String title, String[] options, int defaultOption, long key, Icon icon) {
    this.owner = owner;
    this.message = message;
    this.title = title;
    this.options = options;
    this.defaultOption = defaultOption;
    this.key = key;
    this.icon = icon;
  }

  int getExitCode() {
    return exitCode;
  }
}
