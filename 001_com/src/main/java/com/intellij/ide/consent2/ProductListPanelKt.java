package com.intellij.ide.consent2;

import com.intellij.ui.JBColor;

import java.awt.Color;

/** Colours of the product list. */
final class ProductListPanelKt {
  static final Color PRIMARY_TEXT = JBColor.foreground();

  private ProductListPanelKt() {}
}
