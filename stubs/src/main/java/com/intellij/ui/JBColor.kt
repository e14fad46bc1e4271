// Stand-in for the host's API: a colour with named constants, or with a light and a dark variant (the light one is used; alpha is kept).
package com.intellij.ui

import java.awt.Color

open class JBColor(rgb: Int, hasAlpha: Boolean = false) : Color(rgb, hasAlpha) {
  constructor(regular: Int, @Suppress("UNUSED_PARAMETER") dark: Int) : this(regular, (regular and 0xff000000.toInt()) != 0)

  companion object {
    @JvmField val MAGENTA: JBColor = JBColor(Color.MAGENTA.rgb)
  }
}
