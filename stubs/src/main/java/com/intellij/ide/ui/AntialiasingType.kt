// Stand-in for the host's API: text antialiasing settings; the stand-in's setting is greyscale in the UI and the editor.
package com.intellij.ide.ui

import java.awt.RenderingHints

enum class AntialiasingType(private val hint: Any) {
  SUBPIXEL(RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB),
  GREYSCALE(RenderingHints.VALUE_TEXT_ANTIALIAS_ON),
  OFF(RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

  companion object {
    /** The AWT text antialiasing hint set for the editor ([inEditor]) or the rest of the UI. */
    @JvmStatic
    fun getKeyForCurrentScope(@Suppress("UNUSED_PARAMETER") inEditor: Boolean): Any? = GREYSCALE.hint
  }
}
