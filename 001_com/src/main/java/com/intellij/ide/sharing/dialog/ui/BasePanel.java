package com.intellij.ide.sharing.dialog.ui;

import com.intellij.ide.sharing.dialog.PanelDescriptor;
import javax.swing.JPanel;

/** A page of the sharing dialog, described by its descriptor and driven by its controller; told when it is resized. */
abstract class BasePanel<T> extends JPanel {
  private final PanelDescriptor descriptor;
  private final T controller;
  private final long key;

  BasePanel(PanelDescriptor descriptor, T controller, long key) {
    this.descriptor = descriptor;
    this.controller = controller;
    this.key = key;
  }

  abstract void onResize(long key);
}
