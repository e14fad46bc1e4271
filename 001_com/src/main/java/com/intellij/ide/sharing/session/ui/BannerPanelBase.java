package com.intellij.ide.sharing.session.ui;

import javax.swing.JPanel;

/** A session banner about a model; subclasses say whether it can be closed, make its content and give its default index. */
abstract class BannerPanelBase<T> extends JPanel {
  private final long key;
  private final T model;

  BannerPanelBase(int keyHigh, T model, short keyMiddle, char keyLow) {
    this.key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    this.model = model;
  }

  protected abstract boolean isCloseable();

  abstract JPanel createContentPanel(int keyHigh, short keyMiddle, char keyLow);

  abstract int getDefaultIndex(long key);
}
