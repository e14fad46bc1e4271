// Stand-in for the host's API: a color scheme's editor font; the stand-in's is the logical monospaced font at 13 points.
package com.intellij.openapi.editor.colors

import java.awt.Font

class FontPreferences {
  val fontFamily: String = Font.MONOSPACED
  val regularSubFamily: String? = null
  val boldSubFamily: String? = null

  fun getSize2D(@Suppress("UNUSED_PARAMETER") fontFamily: String): Float = 13f
}
