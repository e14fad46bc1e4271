// Stand-in for the host's API: fonts by family; the stand-in knows no sub-families, so it takes the family's style.
package com.intellij.openapi.editor.impl

import java.awt.Font

object FontFamilyService {
  @JvmStatic
  fun getFont(
    family: String, @Suppress("UNUSED_PARAMETER") regularSubFamily: String?,
    @Suppress("UNUSED_PARAMETER") boldSubFamily: String?, style: Int, size: Float,
  ): Font = Font(family, style, 1).deriveFont(size)
}
