package com.intellij.ide.consent2;

import com.intellij.ui.components.JBBox;

/** The row of product icons. */
final class ProductIconsBox extends JBBox {
  ProductIconsBox(int axis) {
    super(axis);
  }
}
