// Stand-in for the host's API: a colour with named constants, or with a light and a dark variant (the light one is used; alpha is kept).
package com.intellij.ui

import java.awt.Color

open class JBColor(rgb: Int, hasAlpha: Boolean = false) : Color(rgb, hasAlpha) {
  constructor(regular: Int, @Suppress("UNUSED_PARAMETER") dark: Int) : this(regular, (regular and 0xff000000.toInt()) != 0)

  companion object {
    @JvmField val MAGENTA: JBColor = JBColor(Color.MAGENTA.rgb)
    @JvmField val PanelBackground: Color = javax.swing.UIManager.getColor("Panel.background") ?: Color(0xf2f2f2)

    /** Themes are not loaded here, so a named colour is its default. */
    @JvmStatic fun namedColor(@Suppress("UNUSED_PARAMETER") name: String, defaultColor: Color): Color = defaultColor
    @JvmStatic fun foreground(): Color = javax.swing.UIManager.getColor("Label.foreground") ?: Color.BLACK
    @JvmStatic fun background(): Color = PanelBackground
    @JvmField val GRAY: JBColor = JBColor(Color.GRAY.rgb)
    @JvmStatic fun border(): Color = javax.swing.UIManager.getColor("Separator.foreground") ?: Color.GRAY
  }
}
