// Stand-in for the host's API: a colour with a light and a dark variant (the light one is used; alpha is kept).
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  private final int dark;

  public JBColor(int regular, int dark) {
    super(regular, (regular & 0xff000000) != 0);
    this.dark = dark;
  }
}
