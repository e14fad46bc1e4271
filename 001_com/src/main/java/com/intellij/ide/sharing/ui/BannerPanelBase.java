package com.intellij.ide.sharing.ui;

import com.intellij.ide.collab.ComponentFactory;
import javax.swing.JPanel;

/** A sharing banner (a wizard page) about a model, with the factory of its parts; subclasses make its content panel. */
abstract class BannerPanelBase<T> extends FeatureRegistry {
  private final long key;
  private final T model;
  private final ComponentFactory factory;

  BannerPanelBase(long key, T model, ComponentFactory factory) {
    this.key = key;
    this.model = model;
    this.factory = factory;
  }

  abstract JPanel createContentPanel(int keyHigh, short keyMiddle, char keyLow);
}
