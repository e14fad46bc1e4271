package com.intellij.ide.consent2;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.WindowAdapter;

/** Watches the window of a consent dialog; closing it gives no consent. */
final class DialogCloseListener extends WindowAdapter {
  private final DialogWrapper dialog;

  DialogCloseListener(DialogWrapper dialog) {
    this.dialog = dialog;
  }
}
