// Stand-in for the host's API: UI metrics and fonts (the look and feel's label font).
package com.intellij.util.ui;

import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

public final class JBUI {
  private JBUI() {}

  /** Sizes are taken as they are (scale 1). */
  public static int scale(int size) {
    return size;
  }

  public static final class Borders {
    private Borders() {}

    public static Border emptyTop(int top) {
      return BorderFactory.createEmptyBorder(scale(top), 0, 0, 0);
    }
  }

  public static final class Fonts {
    private Fonts() {}

    public static Font label() {
      Font font = UIManager.getFont("Label.font");
      return font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 13);
    }

    public static Font smallFont() {
      Font font = label();
      return font.deriveFont(font.getSize2D() - 2f);
    }
  }
}
