package com.intellij.ide.consent;

import com.intellij.ide.consent2.ConsentModel;

import javax.swing.JPanel;

/** The consent panel's row of extra actions for a model. */
public final class ActionPanel extends JPanel {
  private final ConsentModel model;

  public ActionPanel(ConsentModel model) {
    this.model = model;
  }
}
