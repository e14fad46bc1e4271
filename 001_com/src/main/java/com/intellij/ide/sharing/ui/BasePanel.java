package com.intellij.ide.sharing.ui;

import com.intellij.ide.actions.remote.StepModel;
import com.intellij.ide.sharing.wizard.StepDescriptor;
import javax.swing.JPanel;

/** A step of the sharing wizard, described by its descriptor and driven by its model; told when it is to be updated. */
abstract class BasePanel<T extends StepModel> extends JPanel {
  private final StepDescriptor descriptor;
  private final StepModel model;
  private final long key;

  BasePanel(StepDescriptor descriptor, StepModel model, long key) {
    this.descriptor = descriptor;
    this.model = model;
    this.key = key;
  }

  abstract void onUpdate(long key);
}
