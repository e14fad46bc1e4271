package com.intellij.ide.sharing.ui;

import com.intellij.ui.BrowserHyperlinkListener;

/** Opens the links in the title of an {@link AccessSettingsPanel}. */
final class LabelHyperlinkListener extends BrowserHyperlinkListener {
  private final AccessSettingsPanel panel;

  LabelHyperlinkListener(AccessSettingsPanel panel) {
    this.panel = panel;
  }
}
