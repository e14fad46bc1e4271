// Stand-in for the host's API: UI metrics and fonts (the look and feel's label font).
package com.intellij.util.ui;

import java.awt.Color;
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

    public static Border empty(int top, int left, int bottom, int right) {
      return BorderFactory.createEmptyBorder(scale(top), scale(left), scale(bottom), scale(right));
    }

    public static Border empty(int vertical, int horizontal) {
      return empty(vertical, horizontal, vertical, horizontal);
    }

    public static Border emptyTop(int top) {
      return BorderFactory.createEmptyBorder(scale(top), 0, 0, 0);
    }

    public static Border emptyRight(int right) {
      return BorderFactory.createEmptyBorder(0, 0, 0, scale(right));
    }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    public static Border compound(Border outside, Border inside) {
      return BorderFactory.createCompoundBorder(outside, inside);
    }

    public static Border empty(int offset) {
      return empty(offset, offset, offset, offset);
    }

    public static Border empty() {
      return BorderFactory.createEmptyBorder();
    }

    public static Border customLine(Color color) {
      return customLine(color, 1, 1, 1, 1);
    }
  }

  public static final class CurrentTheme {
    private CurrentTheme() {}

    public static final class LicenseDialog {
      private LicenseDialog() {}

      /** The look and feel's separator colour. */
      public static Color getSeparatorColor() {
        Color color = UIManager.getColor("Separator.foreground");
        return color != null ? color : Color.GRAY;
      }
    }

    public static final class MainToolbar {
      private MainToolbar() {}

      public static final class Dropdown {
        private Dropdown() {}

        public static java.awt.Insets borderInsets() {
          return new java.awt.Insets(scale(3), scale(8), scale(3), scale(8));
        }
      }

      public static final class Button {
        private Button() {}

        public static JBValue hoverArc() {
          return new JBValue(12);
        }
      }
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

  public static java.awt.Dimension size(int width, int height) {
    return new java.awt.Dimension(scale(width), scale(height));
  }

  public static java.awt.Insets insets(int top, int left, int bottom, int right) {
    return new java.awt.Insets(scale(top), scale(left), scale(bottom), scale(right));
  }

  public static java.awt.Insets insetsTop(int top) {
    return insets(top, 0, 0, 0);
  }

  public static java.awt.Insets insetsBottom(int bottom) {
    return insets(0, 0, bottom, 0);
  }

  public static java.awt.Insets emptyInsets() {
    return new java.awt.Insets(0, 0, 0, 0);
  }
}
