// Stand-in for the host's API: a colour with named constants.
package com.intellij.ui

import java.awt.Color

open class JBColor(rgb: Int) : Color(rgb) {
  companion object {
    @JvmField val MAGENTA: JBColor = JBColor(Color.MAGENTA.rgb)
  }
}
