// Stand-in for the host's API: a font of the UI (the look and feel's label font).
package com.intellij.util.ui;

import java.awt.Font;

public class JBFont extends Font {
  private JBFont(Font font) {
    super(font);
  }

  public static JBFont regular() {
    return new JBFont(JBUI.Fonts.label());
  }

  public JBFont biggerOn(float size) {
    return new JBFont(deriveFont(getSize2D() + size));
  }

  public JBFont asBold() {
    return new JBFont(deriveFont(Font.BOLD));
  }

  public static JBFont h1() {
    return regular().biggerOn(9).asBold();
  }
}
